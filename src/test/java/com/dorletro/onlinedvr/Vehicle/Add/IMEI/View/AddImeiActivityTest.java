/*
 * Drives the add-device screen in Robolectric. An IMEI is typed into the field and the Add button
 * is clicked, and the test checks the error line and the backend's devices. It also follows the QR
 * hand-off, from AddImeiActivity through AddQRCodeActivity and back. Answers arrive in the
 * background, so Screens.await holds each check until its condition becomes true.
 */
package com.dorletro.onlinedvr.Vehicle.Add.IMEI.View;

import com.dorletro.onlinedvr.Screens;
import com.dorletro.onlinedvr.UserTests;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Vehicle.Add.QRCode.View.AddQRCodeActivity;
import com.dorletro.onlinedvr.Vehicle.All.View.ManageVehicleActivity;
import com.dorletro.onlinedvr.Vehicle.VehicleTests;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.FleetBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddImeiActivityTest {

    /** Unknown and used IMEIs are named; a free one is added to the user and listed. */
    @Test
    public void addsAFreeImeiOnly() throws Exception {
        // openList leaves u1 signed in with two vehicles listed. start() then returns the backend
        // those screens use, so its devices can be checked.
        ManageVehicleActivity list = VehicleTests.openList();
        FleetBackend backend = FleetBackend.start();
        // The add_device item starts AddImeiActivity for a result. Building the screen from that
        // same intent lets its result be fed back to the list later.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.add_device));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        AddImeiActivity add = Robolectric.buildActivity(AddImeiActivity.class, started.intent).setup().get();
        TextView error = add.findViewById(R.id.ai_error);

        // "999" must be named invalid, 862000000000004 must be named as already used, and
        // 862000000000003 must succeed and close the screen.
        submit(add, "999");
        Screens.await(() -> add.getString(R.string.imei_invalid).contentEquals(error.getText()));
        submit(add, "862000000000004");
        Screens.await(() -> add.getString(R.string.imei_used).contentEquals(error.getText()));
        submit(add, "862000000000003");
        Screens.await(add::isFinishing);
        // The free IMEI must now be device "3", owned by u1.
        assertTrue(backend.data.devices.stream().anyMatch(d -> d.Id.equals("3") && "u1".equals(d.UserId)));

        // Passing the add screen's result code back to the list must bring its rows from two to
        // three.
        shadowOf(list).receiveResult(started.intent, shadowOf(add).getResultCode(), null);
        ListView view = list.findViewById(R.id.md_listview);
        Screens.await(() -> view.getAdapter().getCount() == 3);
    }

    /** Another code replaces the line's earlier text with the general failure. */
    @Test
    public void otherRefusalShowsTheGeneralFailure() throws Exception {
        // Every POST to the register endpoint is refused with ERR_SERVER, a code that is neither
        // the invalid nor the used case.
        UserTests.signIn().refusals.put("POST /api/devices/register", "ERR_SERVER");
        AddImeiActivity add = Robolectric.setupActivity(AddImeiActivity.class);
        TextView error = add.findViewById(R.id.ai_error);
        // An empty IMEI is submitted first. Because the check compares the whole text, whatever
        // that first submit shows must be overwritten by the refusal, not added to.
        submit(add, "");
        submit(add, "862000000000003");
        Screens.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(add.getString(R.string.add_imei_fail), error.getText().toString());
    }

    /** A scanned x?imei=123, answered as ZXing's scanner answers, fills 123 in. */
    @Test
    public void scannedCodeFillsTheImei() {
        AddImeiActivity add = Robolectric.setupActivity(AddImeiActivity.class);
        // The QR item asks for the camera. Answering request 1 with a grant must start
        // AddQRCodeActivity for a result.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.qrcode_white));
        add.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult toQr = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(AddQRCodeActivity.class.getName(), toQr.intent.getComponent().getClassName());

        // The QR screen checks the camera permission for itself, so the permission is granted on
        // the application before that screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddQRCodeActivity qr = Robolectric.buildActivity(AddQRCodeActivity.class, toQr.intent).setup().get();
        // The QR screen starts the scanner at once. Its answer is faked as the scanner gives it,
        // with the scanned text under Intents.Scan.RESULT.
        ShadowActivity.IntentForResult scan = shadowOf(qr).getNextStartedActivityForResult();
        shadowOf(qr).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "x?imei=123"));
        assertTrue(qr.isFinishing());

        // The QR screen's result code and intent are returned to the add screen, which must fill
        // in 123, the value of the imei query parameter.
        shadowOf(add).receiveResult(toQr.intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        assertEquals("123", ((EditText) add.findViewById(R.id.ai_imei)).getText().toString());
    }

    /**
     * Sets the IMEI field and clicks Add but waits for nothing, so callers await whatever outcome
     * they expect.
     */
    static void submit(AddImeiActivity add, String imei) {
        ((EditText) add.findViewById(R.id.ai_imei)).setText(imei);
        add.findViewById(R.id.ai_add).performClick();
    }
}
