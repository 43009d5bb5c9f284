/*
 * Carries a vehicle together with its index in the interactor's list, which is how getItemSuccess
 * receives it.
 */
package com.dorletro.onlinedvr.Vehicle.All.Entity;

import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;

public class EditVehicle {
    public VehicleDeviceWaypoint vehicle;
    public int position;
    public EditVehicle(VehicleDeviceWaypoint vehicle, int position) {
        this.vehicle = vehicle;
        this.position = position;
    }
}
