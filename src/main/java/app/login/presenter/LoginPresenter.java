/*
 * Drives the login screen: it is the checker's callback and forwards session success, failure and
 * waypoints to the view, while navigation requests go to MainNavigator. The view must also be an
 * Activity, since the constructor casts it for the navigator.
 */
package app.login.presenter;

import android.app.Activity;

import app.cloud.WaypointCache;
import app.login.callback.LoginCallback;
import app.login.callback.LoginView;
import app.login.checker.LoginChecker;
import app.main.navigation.MainNavigator;

import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

import java.util.List;

public class LoginPresenter implements LoginCallback {
    LoginView view;
    LoginChecker checker;
    MainNavigator navigator;

    public LoginPresenter(LoginView view)
    {
        this.view = view;
        this.checker = new LoginChecker(this);
        navigator = new MainNavigator((Activity) view);
    }

    @Override
    public void onSuccess() {
        view.showLoggedIn();
    }

    @Override
    public void onFailure() {
        view.showLoginError();
    }

    @Override
    public void onWaypoints(List<VehicleDeviceWaypoint> waypoints) {
        view.showWaypoints(waypoints);
    }

    public void openAccount() {
        navigator.openAccount();
    }

    public void openAlerts() {
        // Passes whatever list the waypoint cache holds at the moment of this call, not one
        // captured when waypoints were loaded.
        navigator.openAlerts(WaypointCache.getInstance().getWaypoints());
    }

    public void close() {
        navigator.finishActivity();
    }

    public void loadWaypoints(String userId) {
        checker.loadWaypoints(userId);
    }

    public void logOut() {
        navigator.logOut();
    }

    public void openManageVehicle() {
        navigator.openManageVehicle();
    }

    public void openNotifications() {
        navigator.openNotifications();
    }

    /**
     * Only this session check reports success or failure; loadWaypoints() just loads them.
     */
    public void checkLogin() {
        checker.check();
    }
}
