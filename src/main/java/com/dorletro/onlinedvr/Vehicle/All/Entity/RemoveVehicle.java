/*
 * Request body that Gson turns into JSON for the vehicle removal call, holding the device ids to
 * remove.
 */
package com.dorletro.onlinedvr.Vehicle.All.Entity;

import java.util.List;

public class RemoveVehicle {
    public List<Integer> DeviceIds;

    public RemoveVehicle(List<Integer> ids) {
        this.DeviceIds = ids;
    }
}
