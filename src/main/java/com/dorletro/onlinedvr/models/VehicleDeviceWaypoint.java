package com.dorletro.onlinedvr.models;

import java.io.Serializable;

/**
 * Holds a vehicle, its device and a waypoint, kept by reference exactly as passed.
 */
public class VehicleDeviceWaypoint implements Serializable {
    public Vehicle m_Item1;
    public Device m_Item2;
    public Waypoint waypoint;

    public VehicleDeviceWaypoint(Vehicle item1, Device item2, Waypoint waypoint) {
        m_Item1 = item1;
        m_Item2 = item2;
        this.waypoint = waypoint;
    }
}
