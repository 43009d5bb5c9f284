/*
 * Serializable track sample: a string vehicle id plus integer X, Y, Time, Heading and Kmh.
 */
package com.dorletro.onlinedvr.models;

import java.io.Serializable;

public class WaypointData implements Serializable {
    public String vehicleId;
    public int X;
    public int Y;
    public int Time;
    public int Heading;
    public int Kmh;
}
