/*
 * Closes the QR scan screen, either with RESULT_OK and the IMEI as an extra or without setting any
 * result.
 */
package com.dorletro.onlinedvr.Vehicle.Add.QRCode.Router;

import android.app.Activity;
import android.content.Intent;

import com.dorletro.onlinedvr.Vehicle.Add.QRCode.Interface.Interface;
import com.dorletro.onlinedvr.Vehicle.Add.QRCode.View.AddQRCodeActivity;

public class Router implements Interface.Router
{
    Activity activity = null;
    public Router(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void goToAddIMEISreen()
    {
        // With no setResult, the opener gets the default RESULT_CANCELED, so AddImeiActivity
        // leaves its field unchanged.
        activity.finish();
    }

    @Override
    public void goToAddIMEISreen(String imei)
    {
        Intent intent = new Intent();
        // AddImeiActivity reads the IMEI back under this key in onActivityResult.
        intent.putExtra(AddQRCodeActivity.IMEI, imei);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
