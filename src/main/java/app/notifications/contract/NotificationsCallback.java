/*
 * How the notifications model reports back: with the loaded list, or with a failure that carries
 * no detail.
 */
package app.notifications.contract;

import com.dorletro.onlinedvr.models.Notification;

import java.util.ArrayList;

public interface NotificationsCallback {

    void onLoaded(ArrayList<Notification> notifications);

    void loadError();
}
