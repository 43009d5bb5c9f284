/*
 * Checks a scanned IMEI on the caller's thread: null or an empty string reports addError, and any
 * other string goes to addSuccess unchanged.
 */
package com.dorletro.onlinedvr.Vehicle.Add.QRCode.Interactor;

import com.dorletro.onlinedvr.Vehicle.Add.QRCode.Interface.Interface;

public class Interactor implements Interface.Interactor
{
    Interface.InteractorOutput output = null;
    public Interactor(Interface.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void add(String imei)
    {
        if(imei == null ||  imei.isEmpty()) output.addError();
        else output.addSuccess(imei);
    }
}
