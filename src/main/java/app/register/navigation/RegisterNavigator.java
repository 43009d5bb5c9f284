/*
 * Leaves the sign-up screen either for login, by replacing the whole task, or by returning to the
 * caller with a result.
 */
package app.register.navigation;

import android.app.Activity;
import android.content.Intent;

import com.dorletro.onlinedvr.Login.View.WebviewActivity;

public class RegisterNavigator {

    Activity activity;

    public RegisterNavigator(Activity activity) {
        this.activity = activity;
    }

    public void openLogin() {
        Intent intent = new Intent(activity, WebviewActivity.class);
        // Clearing the task removes the sign-up screen and everything below it; finish also ends
        // this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public void finishWithResult() {
        // RESULT_FIRST_USER (1), not RESULT_OK, so the caller must test for 1.
        activity.setResult(Activity.RESULT_FIRST_USER);
        activity.finish();
    }
}
