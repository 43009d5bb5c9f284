/*
 * Tests AccountActivity against the stub FleetBackend after UserTests.signIn has set up the
 * session and backend user. The screen fills its fields from that user. Update sends the edits,
 * and on success changes both the backend record and the session's user; a refused update shows a
 * failure toast and leaves the session alone. The result comes back asynchronously, so each test
 * polls for a toast before checking it.
 */
package com.dorletro.onlinedvr.Account.View;

import com.dorletro.onlinedvr.Screens;
import android.widget.EditText;

import app.cloud.SessionManager;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.ChangePassword.View.ChangePasswordActivity;
import com.dorletro.onlinedvr.UserTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.FleetBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /** The user's fields shown, edited and updated: the backend's user and the session change. */
    @Test
    public void updateChangesTheBackendsUser() throws Exception {
        FleetBackend backend = UserTests.signIn();
        AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);
        EditText name = activity.findViewById(R.id.acc_name);
        // These values come from the user that signIn placed in the session.
        assertEquals("Minh Tran", name.getText().toString());
        assertEquals("0901000001", ((EditText) activity.findViewById(R.id.acc_phone)).getText().toString());

        name.setText("Minh Tran Van");
        ((EditText) activity.findViewById(R.id.acc_address)).setText("3 Nguyen Hue, District 1");
        activity.findViewById(R.id.acc_update).performClick();

        // The update finishes off the main thread; await polls until any toast appears, then its
        // text is compared.
        Screens.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.update_account_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Minh Tran Van", backend.data.users.get(0).FullName);
        assertEquals("3 Nguyen Hue, District 1", backend.data.users.get(0).Address);
        // A field that was not edited keeps its value on the backend.
        assertEquals("minh.tran@example.com", backend.data.users.get(0).Email);
        // On success the session's user is replaced with the edited one, not only the backend's.
        assertEquals("Minh Tran Van", SessionManager.getInstance().getUser().FullName);
    }

    @Test
    public void refusedUpdateKeepsTheSessionsUser() throws Exception {
        UserTests.signIn();
        SessionManager.getInstance().getUser().Id = "u2"; // not the token's user: refused
        AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);
        ((EditText) activity.findViewById(R.id.acc_name)).setText("Someone else");
        activity.findViewById(R.id.acc_update).performClick();

        Screens.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.update_account_fail), ShadowToast.getTextOfLatestToast());
        // The name typed before the refused update does not reach the session.
        assertEquals("Minh Tran", SessionManager.getInstance().getUser().FullName);
    }

    @Test
    public void changePasswordOpensItsScreen() throws Exception {
        UserTests.signIn();
        AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);
        activity.findViewById(R.id.acc_change_password).performClick();
        // Robolectric records the started intent, so the target class is read from its component.
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
