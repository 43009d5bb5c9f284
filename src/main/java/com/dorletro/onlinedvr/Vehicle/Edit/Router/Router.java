/*
 * Ends the edit screen by setting an OK result and finishing the activity. One route returns no
 * data; the other also puts the vehicle and its list position into the result intent.
 */
package com.dorletro.onlinedvr.Vehicle.Edit.Router;

import android.app.Activity;
import android.content.Intent;

import com.dorletro.onlinedvr.Vehicle.All.View.ManageVehicleActivity;
import com.dorletro.onlinedvr.Vehicle.Edit.Interface.Interface;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

public class Router implements Interface.Router {

    Activity activity;
    public Router(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void goToManageVehicleScreen() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void goToVehicleScreen(VehicleDeviceWaypoint vehicle, int position) {
        // The extras are stored under ManageVehicleActivity's VEHICLE and POSITION keys, the same
        // keys the edit screen reads its input from.
        Intent intent = new Intent();
        intent.putExtra(ManageVehicleActivity.VEHICLE, vehicle);
        intent.putExtra(ManageVehicleActivity.POSITION, position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
