/*
 * Navigation from the verify screen: closing it, opening QR code scanning, or opening sign-up for
 * an IMEI. QR code and sign-up are started for a result with request codes 1 and 2, which the
 * verify activity uses to tell their answers apart.
 */
package app.verify.navigation;

import android.app.Activity;
import android.content.Intent;

import com.dorletro.onlinedvr.SignUp.SignForm.View.SignUpActivity;
import com.dorletro.onlinedvr.Vehicle.Add.QRCode.View.AddQRCodeActivity;

public class VerifyNavigator {

    Activity activity;

    public VerifyNavigator(Activity activity) {
        this.activity = activity;
    }

    public void close() {
        activity.finish();
    }

    public void openQRCode() {
        Intent intent = new Intent(activity, AddQRCodeActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    public void openSignUp(String imei) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        // The IMEI goes into the intent under the key that AddQRCodeActivity defines.
        intent.putExtra(AddQRCodeActivity.IMEI, imei);
        activity.startActivityForResult(intent, 2);
    }
}
