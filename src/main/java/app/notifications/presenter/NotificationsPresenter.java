/*
 * Connects the notifications view to its model and navigator. load starts a fetch, and its outcome
 * comes back through onLoaded or loadError, which pass it on to the view.
 */
package app.notifications.presenter;

import android.app.Activity;

import app.notifications.contract.NotificationsCallback;
import app.notifications.contract.NotificationsView;
import app.notifications.model.NotificationsModel;
import app.notifications.navigation.NotificationsNavigator;

import com.dorletro.onlinedvr.models.Notification;

import java.util.ArrayList;

public class NotificationsPresenter implements NotificationsCallback {

    NotificationsView view;
    NotificationsModel model;
    NotificationsNavigator navigator;

    public NotificationsPresenter(NotificationsView view) {
        this.view = view;
        this.model = new NotificationsModel(this);
        // The view must also be an Activity, or this cast throws ClassCastException.
        this.navigator = new NotificationsNavigator((Activity) view);
    }

    @Override
    public void onLoaded(ArrayList<Notification> notifications) {
        view.showNotifications(notifications);
    }

    public void close() {
        navigator.close();
    }

    public void load() {
        model.loadNotifications();
    }

    @Override
    public void loadError() {
        view.onLoadError();
    }
}
