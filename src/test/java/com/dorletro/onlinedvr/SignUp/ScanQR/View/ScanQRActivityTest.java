/*
 * Tests the sign-up path from IMEI verification through the sign-up form to the login screen,
 * against a stub backend reset before each test. Intents started by one screen are fed into the
 * next with Robolectric.buildActivity, and scanner results are delivered with receiveResult. The
 * tests also cover a used IMEI, an answer with no body, field rules that block any request, and
 * re-scanning from the form.
 */
package com.dorletro.onlinedvr.SignUp.ScanQR.View;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Login.View.WebviewActivity;
import com.dorletro.onlinedvr.Screens;
import com.dorletro.onlinedvr.SignUp.SignForm.View.SignUpActivity;
import com.dorletro.onlinedvr.Vehicle.Add.QRCode.View.AddQRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.FleetBackend;

@RunWith(RobolectricTestRunner.class)
public class ScanQRActivityTest {
    FleetBackend backend;
    ScanQRActivity scan;

    @Before
    public void setUp() throws Exception {
        backend = FleetBackend.start();
        backend.reset();
        // A fresh scan screen for each test, built after the backend reset so it sees clean data.
        scan = Robolectric.setupActivity(ScanQRActivity.class);
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aFreeImeiVerifiesAndTheFormMakesTheAccountThenTheLoginScreen() {
        // In the backend's data this IMEI is free, while the one ending in 001 is already in use.
        type(scan, R.id.imei, "862000000000003");
        scan.findViewById(R.id.sq_verify).performClick();
        Intent form = Screens.nextStarted();
        assertEquals(SignUpActivity.class.getName(), form.getComponent().getClassName());
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, form).setup().get();
        assertEquals("862000000000003", ((TextView) signUp.findViewById(R.id.su_imei)).getText().toString());

        type(signUp, R.id.su_phone, "0903000003");
        type(signUp, R.id.su_password, "secret1");
        type(signUp, R.id.su_confirm_password, "secret1");
        signUp.findViewById(R.id.su_sign_up).performClick();
        Intent login = Screens.nextStarted();
        assertEquals(WebviewActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK means the login screen replaces the whole back stack.
        assertEquals(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals(signUp.getString(R.string.signup_success), ShadowToast.getTextOfLatestToast());
        assertTrue(signUp.isFinishing());
        // Checks the stored users, proving the form actually reached the backend.
        assertTrue(backend.data.users.stream().anyMatch(u -> "0903000003".equals(u.Phone) && "secret1".equals(u.Password)));
        // messageOf maps a backend error code to its message; ERR_IMEI_BEEN_USED maps to the same
        // text the scan screen shows.
        assertEquals(signUp.getString(R.string.verify_imei_used), SignUpActivity.messageOf(signUp, "ERR_IMEI_BEEN_USED"));
    }

    @Test
    public void aUsedImeiShowsItsMessage() {
        type(scan, R.id.imei, "862000000000001");
        scan.findViewById(R.id.sq_verify).performClick();
        assertEquals(scan.getString(R.string.verify_imei_used), Screens.await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void anAnswerWithoutABodyShowsTheFailure() throws Exception {
        type(scan, R.id.imei, "862000000000003");
        // try-with-resources ends the empty answers even if the wait fails.
        try (AutoCloseable empty = Screens.emptyAnswers()) {
            scan.findViewById(R.id.sq_verify).performClick();
            Screens.await(ShadowToast::getTextOfLatestToast);
        }
        // An answer with no body produces the message the app uses for ERR_TIME_OUT.
        assertEquals(SignUpActivity.messageOf(scan, "ERR_TIME_OUT"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldsBreakingARuleGetTheirMessageAndNoRequest() {
        // With no IMEI typed, the required-field toast appears at once, without any wait.
        scan.findViewById(R.id.sq_verify).performClick();
        assertEquals(scan.getString(R.string.verify_imei_required), ShadowToast.getTextOfLatestToast());

        Intent form = new Intent().putExtra(AddQRCodeActivity.IMEI, "862000000000003");
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, form).setup().get();
        int[][] cases = {{0, R.string.signup_phone_required}, {1, R.string.signup_password_length}, {2, R.string.signup_confirm_mismatch}};
        // Each row breaks one rule: a blank phone, the five-character password "abc12", and a
        // confirmation that differs; the seven-character "secret1" passes.
        String[][] fields = {{" ", "secret1", "secret1"}, {"0903000003", "abc12", "abc12"}, {"0903000003", "secret1", "secret2"}};
        for (int[] c : cases) {
            type(signUp, R.id.su_phone, fields[c[0]][0]);
            type(signUp, R.id.su_password, fields[c[0]][1]);
            type(signUp, R.id.su_confirm_password, fields[c[0]][2]);
            signUp.findViewById(R.id.su_sign_up).performClick();
            assertEquals(signUp.getString(c[1]), ShadowToast.getTextOfLatestToast());
        }
        // The backend recorded no request, so every rule was enforced on the client.
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void aScannedImeiFillsTheFieldAndScanAgainFromTheFormScansAgain() {
        scan.findViewById(R.id.scan_qr).performClick();
        Intent scanner = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddQRCodeActivity.class.getName(), scanner.getComponent().getClassName());
        // Simulates the scanner returning the IMEI it read.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(AddQRCodeActivity.IMEI, "862000000000003"));
        assertEquals("862000000000003", ((TextView) scan.findViewById(R.id.imei)).getText().toString());

        scan.showSuccess("862000000000003");
        Intent form = shadowOf(scan).getNextStartedActivity();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, form).setup().get();
        signUp.findViewById(R.id.su_change_imei).performClick();
        // The change-IMEI button finishes the form with result code 1.
        assertEquals(1, shadowOf(signUp).getResultCode());
        // Returning code 1 to the scan screen makes it open the scanner again.
        shadowOf(scan).receiveResult(form, 1, null);
        assertEquals(AddQRCodeActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }
}
