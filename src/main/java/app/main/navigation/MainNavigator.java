/*
 * Starts the screens reached from the main screen and logs the user out. Account, manage vehicle
 * and alerts are started for a result with request codes 1, 2 and 3, so the caller's
 * onActivityResult tells them apart by those numbers; notifications is started without a result.
 * logOut clears the stored data, drops the "news" topic subscription and restarts the login screen
 * in a fresh task.
 */
package app.main.navigation;

import android.app.Activity;
import android.content.Intent;

import app.cloud.AppUtils;
import app.cloud.SessionManager;
import app.cloud.WaypointCache;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dorletro.onlinedvr.Account.View.AccountActivity;
import com.dorletro.onlinedvr.Alert.View.AlertActivity;
import com.dorletro.onlinedvr.Login.View.WebviewActivity;
import com.dorletro.onlinedvr.Notifications.View.NotificationsActivity;
import com.dorletro.onlinedvr.Vehicle.All.View.ManageVehicleActivity;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

import java.util.ArrayList;
import java.util.List;

public class MainNavigator {

    /**
     * Built from the class name, so the key reads "MainNavigator.VEHICLE".
     */
    public static final String VEHICLE_EXTRA = MainNavigator.class.getSimpleName() + ".VEHICLE";
    private Activity activity;

    public MainNavigator(Activity activity) {
        this.activity = activity;
    }

    public void finishActivity() {
        activity.finish();
    }

    public void openAccount() {
        Intent intent = new Intent(activity, AccountActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    public void openAlerts(List<VehicleDeviceWaypoint> vehicles) {
        Intent intent = new Intent(activity, AlertActivity.class);
        // The cast needs the list to really be an ArrayList, or it throws ClassCastException; as
        // an ArrayList it goes into the intent through the Serializable overload of putExtra.
        intent.putExtra(VEHICLE_EXTRA, (ArrayList<VehicleDeviceWaypoint>) vehicles);
        activity.startActivityForResult(intent, 3);
    }

    public void openManageVehicle() {
        Intent intent = new Intent(activity, ManageVehicleActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    public void openNotifications() {
        Intent intent = new Intent(activity, NotificationsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Clears the stored session data and restarts the login screen as a new task.
     */
    public void logOut() {
        AppUtils.clearAppCache(activity);
        SessionManager.getInstance().clearToken();
        WaypointCache.getInstance().clearPrefs(activity);
        Intent intent = new Intent(activity, WebviewActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to a screen from the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        FirebaseMessaging.getInstance().unsubscribeFromTopic("news");
        activity.startActivity(intent);
        // Also finishes this activity.
        activity.finish();
    }
}
