/*
 * Serializable device record with id, IMEI, token, phone and serial number strings.
 */
package com.dorletro.onlinedvr.models;

import java.io.Serializable;

public class Device implements Serializable {
    public String Id;
    public String Imei;
    public String Token;
    public String Phone;
    public String SN;
}
