/*
 * Receives matched vehicles with their requested actions after each database change.
 */
package app.route.callback;

import app.route.model.VehicleActions;

import java.util.List;

public interface VehiclesCallback {
    public void onVehiclesLoaded(List<VehicleActions> vehicleActions);
}
