/*
 * Serializable triple of a vehicle, a device and a waypoint. The constructor stores the three
 * references as given, with m_Item1 holding the vehicle and m_Item2 the device.
 */
package com.dorletro.onlinedvr.models;

import java.io.Serializable;

public class VehicleDeviceWaypoint implements Serializable {
    public Vehicle m_Item1;
    public Device m_Item2;
    public Waypoint waypoint;

    public VehicleDeviceWaypoint(Vehicle vehicle, Device device, Waypoint waypoint) {
        m_Item1 = vehicle;
        m_Item2 = device;
        this.waypoint = waypoint;
    }
}
