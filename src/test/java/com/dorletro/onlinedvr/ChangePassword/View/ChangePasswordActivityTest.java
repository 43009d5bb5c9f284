/*
 * Drives the change-password screen under Robolectric with a signed-in FleetBackend. Each test
 * fills the three password fields and taps the change button through submit. It then checks the
 * latest toast, whether the activity finishes, and the password stored for the backend's first
 * user. Answers from the backend arrive asynchronously, so those tests wait with Screens.await
 * first. The validation cases assert at once and then show that the backend recorded no request.
 */
package com.dorletro.onlinedvr.ChangePassword.View;

import com.dorletro.onlinedvr.Screens;
import android.widget.EditText;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.UserTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.FleetBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    FleetBackend backend;
    ChangePasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        // Signs in before the activity is built, so the screen is created with the session already
        // in place.
        backend = UserTests.signIn();
        activity = Robolectric.setupActivity(ChangePasswordActivity.class);
    }

    /**
     * Sets all three fields before the click, because the click handler reads old, new and confirm
     * together.
     */
    void submit(String old, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.acp_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.acp_password)).setText(password);
        ((EditText) activity.findViewById(R.id.acp_confirm_password)).setText(confirm);
        activity.findViewById(R.id.acp_change_password).performClick();
    }

    /** The right old password and a confirmed new one change the backend's password. */
    @Test
    public void rightOldPasswordChangesIt() throws Exception {
        // "driver123" is the first user's current password, as the unchanged value asserted in the
        // wrong-password test shows.
        submit("driver123", "newpass1", "newpass1");

        // Success finishes the screen, so finishing is the signal that the answer has been
        // handled.
        Screens.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", backend.data.users.get(0).Password);
    }

    @Test
    public void wrongOldPasswordShowsItsMessage() throws Exception {
        submit("wrong-pass", "newpass1", "newpass1");

        // Refused: the screen stays open and the stored password keeps its old value.
        Screens.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.old_password_incorrect), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("driver123", backend.data.users.get(0).Password);
    }

    /** An answer without a body shows the general failure. */
    @Test
    public void emptyAnswerShowsTheFailure() throws Exception {
        // The empty answers hold only inside this block; the toast is already shown when it
        // closes, so the assertion after it still reads that toast.
        try (AutoCloseable empty = Screens.emptyAnswers()) {
            submit("driver123", "newpass1", "newpass1");
            Screens.await(() -> ShadowToast.getLatestToast() != null);
        }
        assertEquals(activity.getString(R.string.update_account_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortOrMismatchedIsRefusedWithoutRequest() {
        // Five characters are refused for length, and mismatched confirmation is refused; no await
        // is needed because both are refused before any request.
        submit("driver123", "abc12", "abc12");
        assertEquals(activity.getString(R.string.invalid_password_length), ShadowToast.getTextOfLatestToast());
        submit("driver123", "newpass1", "newpass2");
        assertEquals(activity.getString(R.string.invalid_confirm_password), ShadowToast.getTextOfLatestToast());

        // An empty request log proves that neither refused submit reached the backend.
        assertTrue(backend.requests.isEmpty());
    }
}
