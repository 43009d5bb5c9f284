package com.dorletro.onlinedvr.Vehicle.All.Router;

import android.app.Activity;
import android.content.Intent;

import com.dorletro.onlinedvr.Vehicle.Add.IMEI.View.AddImeiActivity;
import com.dorletro.onlinedvr.Vehicle.All.Interface.ManageVehicle;
import com.dorletro.onlinedvr.Vehicle.All.View.ManageVehicleActivity;
import com.dorletro.onlinedvr.Vehicle.Edit.View.EditVehicleActivity;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

public class Router implements ManageVehicle.Router {
    Activity activity;

    public Router(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void goToAddImeiScreen() {
        activity.startActivityForResult(new Intent(activity, AddImeiActivity.class), ManageVehicleActivity.ADD);
    }

    @Override
    public void goToEditVehicleScreen(VehicleDeviceWaypoint vehicle, int position) {
        Intent intent = new Intent(activity, EditVehicleActivity.class);
        intent.putExtra(ManageVehicleActivity.VEHICLE, vehicle);
        intent.putExtra(ManageVehicleActivity.POSITION, position);
        activity.startActivityForResult(intent, ManageVehicleActivity.EDIT);
    }

    @Override
    public void goToMapScreen() {
        // The map started this screen for a result (MainNavigator.openManageVehicle); finishing
        // returns there, and RESULT_OK lets it redraw the vehicles that may have changed.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
