package app.history.callback;

import com.dorletro.onlinedvr.models.History;

/**
 * Receives the history of one time range or a bare failure signal.
 */
public interface HistoryCallback {
    void onHistory(History history);
    void onError();
}
