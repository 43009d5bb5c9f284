/*
 * Tests the vehicle sheet's photo and video requests by letting the app write an action under
 * request/u1/<device>, then writing the DVR's answer at index 0 of that push key's list. It covers
 * progress and success leading to a preview, camera errors, answers that cannot be handled,
 * minimising, a used-up allowance, video duration and offline refusal. Setup and the map helpers
 * come from MapActivityTest, so the same two vehicles and the same fresh Firebase tree apply. The
 * helpers request, written and answer are meant to be called in that order.
 */
package com.dorletro.onlinedvr.Map.View;

import static com.dorletro.onlinedvr.Screens.await;
import static com.dorletro.onlinedvr.Map.View.MapActivityTest.openMap;
import static com.dorletro.onlinedvr.Map.View.MapActivityTest.read;
import static com.dorletro.onlinedvr.Map.View.MapActivityTest.tap;
import static com.dorletro.onlinedvr.Map.View.MapActivityTest.writeWaypoint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.models.Action;
import com.dorletro.onlinedvr.models.MyFile;
import com.dorletro.onlinedvr.uis.custom.ImageSelection;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The sheet's photo and video requests, as the DVR answers them in the Firebase tree. */
@RunWith(RobolectricTestRunner.class)
public class VehicleBottomSheetTest {
    /**
     * The %2F in this prefix is a URL-encoded slash; the files' names are taken from what follows
     * it.
     */
    static final String URL = "https://idvr-media.oss.example/1%2F";
    /**
     * An instance is needed because setUp is not static; it starts the backend, signs in u1 and
     * writes both waypoints.
     */
    final MapActivityTest map = new MapActivityTest();

    @Before
    public void setUp() throws Exception {
        map.setUp();
    }

    /** Opens the sheet of the vehicle, then its photo or video choice, and picks the front camera. */
    static MapActivity request(String deviceId, int mode) {
        MapActivity activity = openMap(2);
        VehicleBottomSheet sheet = tap(activity, deviceId);
        sheet.findViewById(mode).performClick();
        sheet.findViewById(R.id.bottom_sheet_expand_front).performClick();
        return activity;
    }

    /** The push key and the action the app wrote under request/u1/1. */
    static Map.Entry<String, Map<String, Object>> written() {
        // read returns an untyped Object, so a raw cast is used; await keeps polling until some
        // request appears.
        Map<String, List<Map<String, Object>>> requests = await(() -> (Map) read("request/u1/1"));
        Map.Entry<String, List<Map<String, Object>>> only = requests.entrySet().iterator().next();
        // Exactly one push key must exist, so a test that writes twice fails here.
        assertEquals(1, requests.size());
        return Map.entry(only.getKey(), only.getValue().get(0));
    }

    /** Writes the action's new status at request/u1/1/key/0, as the DVR does. */
    static void answer(String key, Action action) {
        // Overwrites the app's action in place, at the list index where written() found it.
        FirebaseDatabase.getInstance().getReference("request/u1/1/" + key + "/0").setValue(action);
    }

    @Test
    public void aPhotoIsFollowedFromProgressToThePreviewOfItsFiles() {
        MapActivity activity = request("1", R.id.bottom_sheet_main_photo);
        Map.Entry<String, Map<String, Object>> request = written();
        assertEquals("CAPTURE", request.getValue().get("name"));
        assertEquals("NEW", request.getValue().get("status"));
        assertEquals("FRONT", ((Map) request.getValue().get("data")).get("camera"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.request_capture), ((TextView) dialog.findViewById(R.id.message)).getText());
        // PROGESS is the constant's own spelling; a progress of 40 must show up as "40%" in the
        // dialog.
        Action progress = new Action(Action.ActionMode.CAPTURE, Action.Status.PROGESS, Action.Camera.FRONT);
        progress.data.progress = 40;
        answer(request.getKey(), progress);
        await(() -> ((TextView) dialog.findViewById(R.id.progress)).getText().toString().equals("40%"));

        // A mutable ArrayList because the Action constructor takes ArrayList; the first link
        // carries a query that the file name must drop.
        ArrayList<String> urls = new ArrayList<>(List.of(URL + "front.jpg?t=1", URL + "back.jpg"));
        answer(request.getKey(), new Action(Action.ActionMode.CAPTURE, Action.Status.SUCCESS, Action.Camera.FRONT, urls));
        Intent preview = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("com.dorletro.onlinedvr.activities.PreviewImageActivity", preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("com.dorletro.camera.uis.imageloader.example.universalimageloader.FRAGMENT_INDEX", 0));
        List<String> files = new ArrayList<>();
        // ImageSelection.selectedImages is static state filled by the app; each name is the part
        // after the prefix without the query, and each link is the full URL.
        for (MyFile file : ImageSelection.selectedImages)
            files.add(file.name + " " + file.link);
        assertEquals(List.of("front.jpg " + urls.get(0), "back.jpg " + urls.get(1)), files);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anErrorShowsTheCamerasMessage() {
        MapActivity activity = request("1", R.id.bottom_sheet_main_photo);
        // The answer names the BACK camera although FRONT was requested, so the message follows
        // the camera in the answer.
        answer(written().getKey(), new Action(Action.ActionMode.CAPTURE, Action.Status.ERROR, Action.Camera.BACK));
        assertEquals(activity.getString(R.string.camera_back_error), await(ShadowToast::getTextOfLatestToast));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAnswerThatCannotBeHandledEndsTheRequestWithAMessage() {
        MapActivity activity = request("1", R.id.bottom_sheet_main_photo);
        answer(written().getKey(), new Action(Action.ActionMode.CAPTURE, Action.Status.SUCCESS, Action.Camera.FRONT,
                new ArrayList<>(List.of(URL + "50%.jpg?t=1")))); // a link that does not decode
        assertEquals(activity.getString(R.string.request_fail), await(ShadowToast::getTextOfLatestToast));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void minimizingLeavesTheOutcomeToTheAlertsList() {
        MapActivity activity = request("1", R.id.bottom_sheet_main_photo);
        String key = written().getKey();
        ShadowDialog.getLatestDialog().findViewById(R.id.minimize).performClick();
        answer(key, new Action(Action.ActionMode.CAPTURE, Action.Status.SUCCESS, Action.Camera.FRONT,
                new ArrayList<>(List.of(URL + "front.jpg?t=1"))));
        // Waits until the answer's files are readable in the tree, giving the app its chance to
        // react before the check that no preview was started.
        await(() -> read("request/u1/1/" + key + "/0/value") != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aUsedUpAllowanceOffersTheAlbum() {
        // Marks vehicle 2 as current so the offline refusal cannot fire; what the test then
        // expects is the limit offer for this vehicle.
        writeWaypoint("2", 10.7883, 106.6907, System.currentTimeMillis());
        MapActivity activity = openMap(2);
        VehicleBottomSheet sheet = tap(activity, "2");
        sheet.findViewById(R.id.bottom_sheet_main_photo).performClick();
        sheet.findViewById(R.id.bottom_sheet_expand_front).performClick();
        AlertDialog offer = await(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.description_photo_limit), shadowOf(offer).getMessage());
        // The negative button leads to the album, not to retrying the request.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent album = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("com.dorletro.onlinedvr.Album.View.AlbumActivity", album.getComponent().getClassName());
        assertEquals("2", album.getStringExtra(VehicleBottomSheet.EXTRA_DEVICE_ID));
        // A null read means nothing at all was written under the user's requests.
        assertNull(read("request/u1"));
    }

    @Test
    public void aVideoOfFiveSecondsIsARecordActionOfFiveSeconds() {
        request("1", R.id.bottom_sheet_main_video);
        // Returns null until the latest dialog is the TimeDialog, so await keeps waiting past any
        // earlier dialog.
        Dialog times = await(() -> ShadowDialog.getLatestDialog() instanceof TimeDialog ? ShadowDialog.getLatestDialog() : null);
        times.findViewById(R.id.td_5s).performClick();
        Map<String, Object> action = written().getValue();
        assertEquals("RECORD", action.get("name"));
        // 5L because numbers read back from Firebase arrive as Long, not Integer.
        assertEquals(5L, ((Map) action.get("data")).get("duration"));
    }

    @Test
    public void anOfflineVehicleIsRefusedAndNothingIsWritten() {
        // A report two minutes old is enough for vehicle 1 to count as offline.
        writeWaypoint("1", 10.7723, 106.6982, System.currentTimeMillis() - 120_000);
        MapActivity activity = request("1", R.id.bottom_sheet_main_photo);
        assertEquals(activity.getString(R.string.vehicle_offline_cant_request), await(ShadowToast::getTextOfLatestToast));
        assertNull(read("request/u1"));
    }
}
