/*
 * Serializable vehicle with a numeric id, a plate and a remark.
 */
package com.dorletro.onlinedvr.models;

import java.io.Serializable;

public class Vehicle implements Serializable {
    public Integer Id;
    public String Plate;
    public String Remark;
    /**
     * Copies only Remark and Plate from item, so this vehicle keeps its own Id.
     */
    public void set(Vehicle item) {
        Remark = item.Remark;
        Plate = item.Plate;
    }
    @Override
    public String toString() {
        return Plate;
    }
}
