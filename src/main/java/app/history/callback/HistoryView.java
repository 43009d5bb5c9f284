package app.history.callback;

import com.dorletro.onlinedvr.models.History;

/**
 * Screen side of history loading: the history or an error.
 */
public interface HistoryView {
    void showHistory(History history);
    void showError();
}
