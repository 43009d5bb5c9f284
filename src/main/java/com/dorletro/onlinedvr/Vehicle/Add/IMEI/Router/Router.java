/*
 * Navigates away from the add-by-IMEI screen, either by opening the QR scanner for a result or by
 * setting RESULT_OK and finishing the activity.
 */
package com.dorletro.onlinedvr.Vehicle.Add.IMEI.Router;

import android.app.Activity;
import android.content.Intent;

import com.dorletro.onlinedvr.Vehicle.Add.IMEI.Interface.Interface;
import com.dorletro.onlinedvr.Vehicle.Add.IMEI.View.AddImeiActivity;
import com.dorletro.onlinedvr.Vehicle.Add.QRCode.View.AddQRCodeActivity;

public class Router implements Interface.Router
{
    Activity activity = null;
    public Router(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void goToQRCodeScreen()
    {
        Intent intent = new Intent(activity, AddQRCodeActivity.class);
        // AddImeiActivity's onActivityResult checks this request code before reading the scanned
        // IMEI.
        activity.startActivityForResult(intent, AddImeiActivity.ADD);
    }

    @Override
    public void goToVehicleSreen(String imei) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void goToVehicleSreen()
    {
        // A successful add and back navigation both end here, so the caller gets RESULT_OK in
        // either case.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
