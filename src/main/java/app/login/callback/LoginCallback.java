/*
 * Login outcomes: session check success or failure, plus a list of vehicle waypoints.
 */
package app.login.callback;

import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

import java.util.List;

public interface LoginCallback
{
    public void onSuccess();
    public void onFailure();
    void onWaypoints(List<VehicleDeviceWaypoint> waypoints);
}
