/*
 * Registration fields: phone, IMEI and password, with no defaults, so all start null.
 */
package com.dorletro.onlinedvr.models;

public class Register {
    public String Phone;
    public String Imei;
    public String Password;
}
