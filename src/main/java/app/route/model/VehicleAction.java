/*
 * One display row: a vehicle paired with a single action, built by flattening VehicleActions in
 * WaypointPresenter.
 */
package app.route.model;

import com.dorletro.onlinedvr.models.Action;
import com.dorletro.onlinedvr.models.Vehicle;

public class VehicleAction {
    Vehicle vehicle;
    Action action;

    public VehicleAction(Vehicle vehicle, Action action) {
        this.vehicle = vehicle;
        this.action = action;
    }

    public Action getAction() {

        return action;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }
}
