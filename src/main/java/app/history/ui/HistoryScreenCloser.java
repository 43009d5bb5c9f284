/*
 * Closes the history screen by calling finish on the Activity it was given.
 */
package app.history.ui;

import android.app.Activity;

public class HistoryScreenCloser {
    Activity activity;

    public HistoryScreenCloser(Activity activity) {
        this.activity = activity;
    }

    public void close() {
        activity.finish();
    }
}
