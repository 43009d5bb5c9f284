/*
 * Scans a QR code with ZXing's IntentIntegrator and passes the device identifier it holds to the
 * presenter. onCreate starts the scan at once if camera permission is already granted, and
 * otherwise asks for it first. onRequestPermissionsResult starts the scan once permission is
 * granted, or closes the screen. The scan result comes back through onActivityResult: if it has no
 * contents the screen closes, and otherwise onQRCodeRead trims the text to the part after "imei="
 * and calls presenter.onFinish. The presenter is created in the constructor with this activity as
 * its view.
 */
package com.dorletro.onlinedvr.Vehicle.Add.QRCode.View;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import com.dorletro.onlinedvr.Vehicle.Add.QRCode.Interface.Interface;
import com.dorletro.onlinedvr.Vehicle.Add.QRCode.Presenter.Presenter;
import com.dorletro.onlinedvr.activities.BaseActivity;

public class AddQRCodeActivity extends BaseActivity implements Interface.View {
    /**
     * Key string made of the class's simple name followed by ".IMEI".
     */
    public static final String IMEI =  AddQRCodeActivity.class.getSimpleName() + ".IMEI";

    /**
     * Request code that onRequestPermissionsResult matches to recognise this activity's camera
     * request.
     */
    private static final int cameraPermissionRequestCode = 198;
    Presenter presenter;

    /**
     * The presenter exists before onCreate runs, so every callback below can use it.
     */
    public AddQRCodeActivity() {
        presenter = new Presenter(this);
    }

    private void onQRCodeRead(String content) {
        String imei = content;

        // Keep only the part after the "imei=" parameter, if present
        int startIndex = imei.indexOf("imei=");
        // Only the first "imei=" counts, and everything after it is kept: "a=1&imei=12345" becomes
        // "12345", but "imei=1&b=2" becomes "1&b=2". Text with no "imei=" passes through
        // unchanged.
        if (startIndex != -1) {
            imei = imei.substring(startIndex + "imei=".length(), imei.length());
        }

        this.presenter.onFinish(imei);
    }

    @Override
    public void addError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for a request code that is not the integrator's, so
        // results for any other request go to the else branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // A result with no contents means the scan ended without reading a code, so the screen
            // closes without calling the presenter.
            if (result.getContents() == null) {
                finish();
            } else {
                onQRCodeRead(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When permission is missing, the scan waits for onRequestPermissionsResult instead of
        // starting here.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, cameraPermissionRequestCode);
        } else {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.initiateScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case cameraPermissionRequestCode: {
                // An empty grantResults array, which Android gives when the request is
                // interrupted, counts as a denial and closes the screen.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.initiateScan();
                } else {
                    finish();
                }
                return;
            }
        }
    }
}
