/*
 * Connects the waypoint request loader to a list screen: loadWaypoints starts the database watch,
 * and each delivery is flattened into one VehicleAction per vehicle and action before it reaches
 * the view. stop detaches the watch and then closes the screen, which must be the Activity that
 * the constructor casts the view to.
 */
package app.route.presenter;

import android.app.Activity;

import app.route.callback.ActionListView;
import app.route.callback.VehiclesCallback;
import app.route.loader.WaypointRequestLoader;
import app.route.model.VehicleAction;
import app.route.model.VehicleActions;
import app.route.ui.RouteScreenCloser;

import com.dorletro.onlinedvr.models.Action;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

import java.util.ArrayList;
import java.util.List;

public class WaypointPresenter implements VehiclesCallback {
    ActionListView view;
    WaypointRequestLoader fetcher;
    RouteScreenCloser activityHelper;

    public WaypointPresenter(ActionListView view) {
        this.view = view;
        this.activityHelper = new RouteScreenCloser((Activity) view);
        this.fetcher = new WaypointRequestLoader(this);
    }

    @Override
    public void onVehiclesLoaded(List<VehicleActions> vehicleActions) {
        // For two vehicles with two and one actions this builds three rows, ordered by vehicle
        // then action; vehicles with no actions add none.
        List<VehicleAction> actions = new ArrayList<>();
        for (VehicleActions entry : vehicleActions)
            for (Action action : entry.getActions())
                actions.add(new VehicleAction(entry.getVehicle(), action));
        view.showActions(actions);
    }

    // finish activity
    public void stop() {
        // Detach first so no more updates reach a finishing screen.
        fetcher.detachListener();
        activityHelper.finishActivity();
    }

    public void loadWaypoints(List<VehicleDeviceWaypoint> waypoints) {
        fetcher.loadWaypoints(waypoints);
    }
}
