/*
 * Groups a vehicle with the non-LIVE actions requested for its waypoint, along with that
 * waypoint's id; matchWaypoints builds one from each matched request entry.
 */
package app.route.model;

import com.dorletro.onlinedvr.models.Action;
import com.dorletro.onlinedvr.models.Vehicle;

import java.util.List;

public class VehicleActions {
    Vehicle vehicle;
    List<Action> actions;
    String waypointId;

    public VehicleActions(Vehicle vehicle, List<Action> actions, String waypointId) {
        this.vehicle = vehicle;
        this.actions = actions;
        this.waypointId = waypointId;
    }

    public List<Action> getActions() {
        return actions;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }
}
