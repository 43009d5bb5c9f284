/*
 * Opens the vehicle list the way a user does. MapActivityTest's setUp prepares u1 and the backend,
 * and showing(2) brings up the map. cover then runs the vehicle menu click on the map and yields
 * the started intent, from which ManageVehicleActivity is built and fully set up.
 */
package com.dorletro.onlinedvr.Vehicle;

import static com.dorletro.onlinedvr.Map.View.MapActivityTest.cover;
import static com.dorletro.onlinedvr.Map.View.MapActivityTest.showing;
import static org.robolectric.Shadows.shadowOf;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Map.View.MapActivity;
import com.dorletro.onlinedvr.Map.View.MapActivityTest;
import com.dorletro.onlinedvr.Vehicle.All.View.ManageVehicleActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The vehicle screens' common start: user u1 of the backend stand-in on the map, whose menu opens
 * the vehicle list; the map stays paused and stopped beneath it.
 */
public final class VehicleTests {
    public static ManageVehicleActivity openList() throws Exception {
        new MapActivityTest().setUp();
        ActivityController<MapActivity> map = showing(2);
        return Robolectric.buildActivity(ManageVehicleActivity.class,
                cover(map, () -> shadowOf(map.get()).clickMenuItem(R.id.nav_left_vehicle))).setup().get();
    }
}
