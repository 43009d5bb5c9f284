/*
 * Screen that shows the flat list of vehicle and action rows.
 */
package app.route.callback;

import app.route.model.VehicleAction;

import java.util.List;

public interface ActionListView {
    public void showActions(List<VehicleAction> vehicleActions);
}
