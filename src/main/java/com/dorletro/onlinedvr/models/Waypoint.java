/*
 * Serializable GPS sample: vehicle id, a Long GPS time, and X and Y as doubles.
 */
package com.dorletro.onlinedvr.models;

import java.io.Serializable;

public class Waypoint implements Serializable {
    public Integer VehicleId;
    public Long GpsTime;
    public Double X;
    public Double Y;
}
