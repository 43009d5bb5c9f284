/*
 * Tests AlertActivity, which lists the actions stored under request/u1/<device>/<push key>/0 for
 * the vehicles passed in the intent. setUp writes a successful photo with two URLs for device 1
 * and a video at 45% for device 2, one minute later, and waits for the list's adapter. The tests
 * cover ordering and texts, opening the preview, many entries with equal times, a missing vehicle
 * list, leaving before the background load, and deleting everything.
 */
package com.dorletro.onlinedvr.Alert.View;

import com.dorletro.onlinedvr.Screens;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.main.navigation.MainNavigator;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.UserTests;
import com.dorletro.onlinedvr.activities.PreviewImageActivity;
import com.dorletro.onlinedvr.models.Action;
import com.dorletro.onlinedvr.models.Device;
import com.dorletro.onlinedvr.models.Vehicle;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;
import com.dorletro.onlinedvr.uis.custom.ImageSelection;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest {
    /**
     * The name shown for this URL drops the query and decodes %20, giving "img 1.jpg".
     */
    static final String PHOTO = "https://oss.example/idvr-media/1/img%201.jpg?Expires=1&Signature=a";
    static final String PLAIN = "https://oss.example/idvr-media/1/b.jpg";
    DatabaseReference requests = FirebaseDatabase.getInstance().getReference("request").child("u1");
    AlertActivity activity;
    ListView list;

    /**
     * The vehicle's Id is the number parsed from id, the device's Id is the string itself, and the
     * waypoint is null.
     */
    static VehicleDeviceWaypoint vehicle(String id, String plate) {
        Vehicle vehicle = new Vehicle();
        vehicle.Id = Integer.valueOf(id);
        vehicle.Plate = plate;
        Device device = new Device();
        device.Id = id;
        return new VehicleDeviceWaypoint(vehicle, device, null);
    }

    /** As the DVRs wrote them: an older photo taken, a newer video at 45%, under request/u1. */
    @Before
    public void setUp() throws Exception {
        UserTests.signIn();
        requests.removeValue();
        Action photo = new Action(Action.ActionMode.CAPTURE, Action.Status.SUCCESS, Action.Camera.FRONT,
                new ArrayList<>(Arrays.asList(PHOTO, PLAIN)));
        photo.date = 1714550400000L;
        Action video = new Action(Action.ActionMode.RECORD, Action.Status.PROGESS, Action.Camera.BACK, 10);
        video.data.progress = 45;
        // 60_000 ms after the photo, so the video is listed first.
        video.date = 1714550460000L;
        requests.child("1").push().child("0").setValue(photo);
        requests.child("2").push().child("0").setValue(video);

        Intent intent = new Intent().putExtra(MainNavigator.VEHICLE_EXTRA,
                new ArrayList<>(Arrays.asList(vehicle("1", "51A-123.45"), vehicle("2", "51B-678.90"))));
        activity = Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.nf_listview);
        Screens.await(() -> list.getAdapter() != null);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The actions of both vehicles, newest first, with their texts; the running one shows its %. */
    @Test
    public void listsActionsNewestFirst() {
        assertEquals(2, list.getAdapter().getCount());
        View video = list.getAdapter().getView(0, null, list);
        // The text template takes the kind of media for {0} and the plate for {1}.
        assertEquals(activity.getString(R.string.notification_action_progress)
                .replace("{0}", activity.getString(R.string.descr_video)).replace("{1}", "51B-678.90"),
                text(video, R.id.nf_item_text));
        assertEquals("45%", text(video, R.id.nf_item_process));
        View photo = list.getAdapter().getView(1, null, list);
        assertEquals(activity.getString(R.string.notification_action_success)
                .replace("{0}", activity.getString(R.string.descr_image)).replace("{1}", "51A-123.45"),
                text(photo, R.id.nf_item_text));
        // A successful capture shows its image.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.nf_item_image).getVisibility());
    }

    @Test
    public void tappingASuccessOpensThePreviewWithItsUrls() {
        // Tapping a success fills ImageSelection.selectedImages with its URLs in order before the
        // preview starts.
        list.getAdapter().getView(1, null, list).findViewById(R.id.nf_item_row).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("com.dorletro.camera.uis.imageloader.example.universalimageloader.FRAGMENT_INDEX", 0));
        assertEquals(2, ImageSelection.selectedImages.size());
        assertEquals(PHOTO, ImageSelection.selectedImages.get(0).link);
        assertEquals("img 1.jpg", ImageSelection.selectedImages.get(0).name);
        assertEquals("b.jpg", ImageSelection.selectedImages.get(1).name);
    }

    /** Sixty-four more actions at three times: all listed, newest first. */
    @Test
    public void manyActionsAtTheSameTimesAreListed() {
        for (int i = 0; i < 64; i++) {
            Action action = new Action(Action.ActionMode.CAPTURE, Action.Status.NEW, Action.Camera.FRONT);
            // i % 3 gives three dates, 0, 1 and 2 ms after the photo's date, so many actions share
            // a time. All 64 plus the 2 from setUp must be listed, and the video stays first
            // because it is a minute newer.
            action.date = 1714550400000L + i % 3;
            requests.child("1").push().child("0").setValue(action);
        }
        Screens.await(() -> list.getAdapter().getCount() == 66);
        assertEquals("45%", text(list.getAdapter().getView(0, null, list), R.id.nf_item_process));
    }

    /** Without the vehicle list nothing loads: the loading dialog goes, the timeout message stays. */
    @Test
    public void withoutVehiclesTheLoadingDialogGoes() {
        // Started with no vehicle extra.
        AlertActivity empty = Robolectric.setupActivity(AlertActivity.class);
        assertFalse(empty.loadingDialog.isShowing());
        assertEquals(empty.getString(R.string.timeout), ShadowToast.getTextOfLatestToast());
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    /** Left before the background thread attached its listener: none is attached after. */
    @Test
    public void leavingAtOnceLeavesNoListener() {
        // With the TestScheduler as the IO scheduler, background work runs only at triggerActions,
        // which comes after the screen is left. After the looper idles, no adapter has been set.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            AlertActivity left = Robolectric.buildActivity(AlertActivity.class, new Intent().putExtra(
                    MainNavigator.VEHICLE_EXTRA, new ArrayList<>(Arrays.asList(vehicle("1", "51A-123.45"))))).setup().get();
            left.onBackPressed();
            io.triggerActions();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNull(((ListView) left.findViewById(R.id.nf_listview)).getAdapter());
        } finally {
            // Resetting in finally gives the other tests the default schedulers even when an
            // assert fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void deleteAllEmptiesTheUsersRequests() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.alb_remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The list is hidden once it is empty.
        Screens.await(() -> list.getVisibility() == View.GONE);
        boolean[] empty = {false};
        // A separate listener on request/u1 sees null once every action has been removed.
        requests.addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                empty[0] = snapshot.getValue() == null;
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        Screens.await(() -> empty[0]);
        // Deleting everything does not close the screen.
        assertFalse(activity.isFinishing());
    }
}
