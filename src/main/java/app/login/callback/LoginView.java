/*
 * Screen hooks the login presenter calls: waypoint list, logged-in state and login error.
 */
package app.login.callback;

import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

import java.util.List;

public interface LoginView
{
    void showWaypoints(List<VehicleDeviceWaypoint> waypoints);
    void showLoggedIn();
    void showLoginError();
}
