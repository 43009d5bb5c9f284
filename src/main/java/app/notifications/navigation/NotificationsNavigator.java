/*
 * Navigation for the notifications screen, where close finishes the given activity.
 */
package app.notifications.navigation;

import android.app.Activity;

public class NotificationsNavigator {

    private Activity activity;

    public NotificationsNavigator(Activity activity) {
        this.activity = activity;
    }

    public void close() {
        activity.finish();
    }
}
