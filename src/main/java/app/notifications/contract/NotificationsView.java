/*
 * What the notifications screen offers its presenter: showing a list, or showing that loading
 * failed.
 */
package app.notifications.contract;

import com.dorletro.onlinedvr.models.Notification;

import java.util.ArrayList;

public interface NotificationsView {

    void showNotifications(ArrayList<Notification> notifications);

    void onLoadError();
}
