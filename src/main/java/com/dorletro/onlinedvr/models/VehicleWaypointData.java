/*
 * Serializable pair of a vehicle, kept in m_Item1, and a WaypointData sample; the constructor
 * keeps both references as given.
 */
package com.dorletro.onlinedvr.models;

import java.io.Serializable;

public class VehicleWaypointData implements Serializable {
    public Vehicle m_Item1;
    public WaypointData waypoint;

    public VehicleWaypointData(Vehicle vehicle, WaypointData waypoint) {
        m_Item1 = vehicle;
        this.waypoint = waypoint;
    }
}
