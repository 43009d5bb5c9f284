/*
 * Connects a history screen to HistoryLoader: the presenter is the loader's callback and forwards
 * each history or failure to the view on the main thread. The view must also be an Activity, since
 * the constructor casts it for the screen closer.
 */
package app.history.presenter;

import android.app.Activity;

import app.history.callback.HistoryCallback;
import app.history.callback.HistoryView;
import app.history.loader.HistoryLoader;
import app.history.ui.HistoryScreenCloser;

import com.dorletro.onlinedvr.models.History;

public class HistoryPresenter implements HistoryCallback {
    HistoryLoader loader;
    HistoryView view;
    HistoryScreenCloser screenCloser;

    public HistoryPresenter(HistoryView view) {
        this.view = view;
        this.loader = new HistoryLoader(this);
        this.screenCloser = new HistoryScreenCloser((Activity) view);
    }

    @Override
    public void onHistory(History history) {
        view.showHistory(history);
    }

    @Override
    public void onError() {
        view.showError();
    }

    public void loadHistory(String vehicleId, int fromTime, int toTime) {
        loader.loadHistory(vehicleId, fromTime, toTime);
    }

    public void close() {
        screenCloser.close();
    }
}
