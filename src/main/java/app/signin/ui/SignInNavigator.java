/*
 * Starts or finishes screens from the sign-in Activity it wraps.
 */
package app.signin.ui;

import android.app.Activity;
import android.content.Intent;

import com.dorletro.onlinedvr.Map.View.MapActivity;
import com.dorletro.onlinedvr.SignUp.ScanQR.View.ScanQRActivity;

public class SignInNavigator {
    Activity activity;

    public SignInNavigator(Activity activity)
    {
        this.activity = activity;
    }

    public void close() {
        activity.finish();
    }

    public void openMap() {
        Intent intent =  new Intent(activity, MapActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity of the current task before the map
        // starts, so Back cannot return to sign-in.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public void openScanQr() {
        // No flags: the scanner goes on top of the sign-in screen, so Back returns to it.
        Intent intent = new Intent(activity, ScanQRActivity.class);
        activity.startActivity(intent);
    }
}
