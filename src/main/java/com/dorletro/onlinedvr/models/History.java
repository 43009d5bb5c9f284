/*
 * Serializable route history: a list of WaypointData points and a totalkm value.
 */
package com.dorletro.onlinedvr.models;

import java.io.Serializable;
import java.util.ArrayList;

public class History implements Serializable {
    public ArrayList<WaypointData> points;
    public Double totalkm;
}
