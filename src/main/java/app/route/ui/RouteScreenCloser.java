/*
 * Closes the route screen by calling finish on the Activity it was given.
 */
package app.route.ui;

import android.app.Activity;

public class RouteScreenCloser {
    Activity activity;

    public RouteScreenCloser(Activity activity)
    {
        this.activity = activity;
    }

    public void finishActivity() {
        activity.finish();
    }
}
