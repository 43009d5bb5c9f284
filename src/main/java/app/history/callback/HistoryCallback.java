package app.history.callback;

import com.dorletro.onlinedvr.models.History;

/**
 * Receives one page of history or a bare failure signal.
 */
public interface HistoryCallback {
    void onHistory(History history);
    void onError();
}
