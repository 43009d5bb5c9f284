/*
 * Tests the home map screen end to end under Robolectric, against a local stub backend and a
 * Firebase tree that each test rebuilds in setUp. The tests check that markers follow the
 * waypoints written for u1, that a refused token sends the user back to sign-in, that a push
 * message reaches the toolbar, that log-out clears the session, and that the waypoint cache
 * persists and stops listening with the map. The static helpers (writeWaypoint, read, openMap,
 * showing, cover, tap) are shared with the bottom-sheet tests and depend on setUp having run
 * first.
 */
package com.dorletro.onlinedvr.Map.View;

import static com.dorletro.onlinedvr.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.cloud.SessionManager;
import app.cloud.WaypointCache;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;
import com.dorletro.onlinedvr.models.Waypoint;
import com.dorletro.onlinedvr.services.MyFirebaseMessagingService;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

import stubs.backend.FleetBackend;

/** The home map, a push message and log out. User u1 of the backend's data has vehicles 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    static final String SIGN_IN = "com.dorletro.onlinedvr.Login.View.WebviewActivity";
    FleetBackend backend;
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = FleetBackend.start();
        backend.reset();
        SessionManager.getInstance().setContext(app);
        SessionManager.getInstance().setTokenFromJson(new Gson().toJson(backend.issueToken("u1")));
        // Wipes the whole tree so waypoints and requests from an earlier test cannot leak into
        // this one.
        FirebaseDatabase.getInstance().getReference().removeValue();
        // The DVRs report: vehicle 1 now (online), vehicle 2 an hour ago (offline).
        writeWaypoint("1", 10.7723, 106.6982, System.currentTimeMillis());
        writeWaypoint("2", 10.7883, 106.6907, System.currentTimeMillis() - 3_600_000);
    }

    /**
     * Writes X as latitude and Y as longitude, which is how the marker test reads them back, at
     * the waypoint/u1/<deviceId> path.
     */
    static void writeWaypoint(String deviceId, double lat, double lng, long gpsTime) {
        Waypoint waypoint = new Waypoint();
        waypoint.X = lat;
        waypoint.Y = lng;
        waypoint.GpsTime = gpsTime;
        FirebaseDatabase.getInstance().getReference("waypoint/u1/" + deviceId).setValue(waypoint);
    }


    /** The value at path in the Firebase tree, as Firebase hands it. */
    public static Object read(String path) {
        // A one-element array because the anonymous listener can only capture effectively final
        // locals but still has to hand a value out.
        Object[] value = {null};
        ValueEventListener listener = new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        };
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(listener);
        // Idling the main looper delivers the listener's callbacks, so value[0] holds whatever
        // arrived during the idle and stays null if nothing did.
        shadowOf(Looper.getMainLooper()).idle();
        // Detaching keeps later writes from updating a dead array and stops listeners piling up
        // across calls.
        FirebaseDatabase.getInstance().getReference(path).removeEventListener(listener);
        return value[0];
    }

    /** The map once it shows its markers. */
    public static MapActivity openMap(int markers) {
        return showing(markers).get();
    }

    /** The same, as its controller, to take it through its lifecycle. */
    public static ActivityController<MapActivity> showing(int markers) {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        // Polls until the map exists and holds exactly the expected number of markers;
        // Screens.await fails the test after 10 s.
        await(() -> controller.get().map != null && controller.get().markers.size() == markers);
        return controller;
    }

    /** The screen that the step on the map starts; the map beneath it is paused and stopped, as a phone does. */
    public static Intent cover(ActivityController<MapActivity> map, Runnable step) {
        step.run();
        // getNextStartedActivity removes the intent from the queue, so await returns the first one
        // started and a second call would not see it again.
        Intent next = await(() -> shadowOf(map.get()).getNextStartedActivity());
        map.pause().stop();
        return next;
    }

    /** Taps the vehicle's marker; the sheet then shows it. */
    public static VehicleBottomSheet tap(MapActivity map, String deviceId) {
        // Clicks every marker whose pair's m_Item2 Id matches; if none matches, nothing is clicked
        // and the assertion below fails unless a sheet was already showing.
        for (Marker marker : map.markers.keySet())
            if (map.markers.get(marker).m_Item2.Id.equals(deviceId))
                map.map.clickMarker(marker);
        assertTrue(map.bottomSheet.isShowing());
        return map.bottomSheet;
    }

    @Test
    public void theMapShowsAMarkerPerVehicleAndATapOpensItsSheet() {
        MapActivity map = openMap(2);
        Set<String> plates = new TreeSet<>();
        for (Marker marker : map.markers.keySet()) {
            VehicleDeviceWaypoint vehicle = map.markers.get(marker);
            plates.add(vehicle.m_Item1.Plate);
            // A tolerance of 1e-9 allows for floating-point round trips while still catching a
            // swapped latitude and longitude.
            assertEquals(vehicle.waypoint.X, marker.getPosition().latitude, 1e-9);
            assertEquals(vehicle.waypoint.Y, marker.getPosition().longitude, 1e-9);
            assertTrue(marker.getIcon().bitmap.getHeight() > 32); // icon with the plate below
        }
        // The TreeSet sorts the plates, so the result does not depend on the order in which the
        // marker map iterates.
        assertEquals("[51A-123.45, 51B-678.90]", plates.toString());
        assertTrue(map.map.getCameraPosition().zoom > 10);

        VehicleBottomSheet sheet = tap(map, "1");
        assertEquals("51A-123.45", ((TextView) sheet.findViewById(R.id.bottom_sheet_main_title)).getText().toString());
        TextView address = sheet.findViewById(R.id.bottom_sheet_main_address);
        await(() -> address.getText().toString().matches("Address: .*Ben Thanh Market.*"));

        // The DVR reports 200 m on: a tap looks the address up again; 10 m more keeps it.
        for (double lat : new double[]{10.7741, 10.7742}) {
            writeWaypoint("1", lat, 106.6982, System.currentTimeMillis());
            // Waits until the sheet's device sees the new latitude, so the tap acts on the moved
            // waypoint instead of the old one.
            await(() -> sheet.device.waypoint.X == lat);
            tap(map, "1");
            // Both passes expect 10.77410: the first move of 0.0018 degrees triggers a new lookup,
            // and the second move of only 0.0001 keeps the address found at 10.7741.
            await(() -> address.getText().toString().endsWith("10.77410, 106.69820"));
        }
    }

    @Test
    public void aRefusedSessionShowsTheErrorAndGoesBackToSignIn() {
        // Replaces the token issued in setUp with one the backend does not know, so the map's
        // first request is refused.
        SessionManager.getInstance().setTokenFromJson("{\"access_token\":\"stale\",\"token_type\":\"Bearer\"}");
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertEquals(app.getString(R.string.login_fail), await(ShadowToast::getTextOfLatestToast));
        assertEquals(SIGN_IN, shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        assertTrue(map.markers.isEmpty());
    }

    @Test
    public void aPushMessageIsBroadcastAndMarksTheAlertsBusy() {
        MapActivity map = openMap(2);
        // The intent uses the action and the gcm.n.title extra of a Firebase Cloud Messaging
        // delivery, so the service handles it as a real push with type alert.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", "alert")
                .putExtra("gcm.n.title", "Photo ready");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first broadcast the application sent, which here is the one produced by the
        // service.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(MyFirebaseMessagingService.ACTION_NOTIFICATION, broadcast.getAction());
        assertTrue(broadcast.getBooleanExtra(MyFirebaseMessagingService.EXTRA_NOTIFICATION, false));
        Menu menu = ((Toolbar) map.findViewById(R.id.toolbar)).getMenu();
        // getCreatedFromResId shows which drawable resource the alert icon was built from.
        assertEquals(R.drawable.ic_alert_notify_busy, shadowOf(menu.findItem(R.id.alert).getIcon()).getCreatedFromResId());
    }

    @Test
    public void logOutClearsTheSessionAndStartsSignInAsANewTask() {
        // Leaving the topic first means the check below can only pass if opening the map
        // subscribed again.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("news");
        ActivityController<MapActivity> controller = showing(2);
        MapActivity map = controller.get();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("news")); // joined once signed in
        shadowOf(map).clickMenuItem(R.id.nav_left_logout);
        // Runs the rest of the lifecycle after the log-out click, so the assertions below see the
        // state after destruction.
        controller.pause().stop().destroy();

        Intent signIn = shadowOf(map).getNextStartedActivity();
        assertEquals(SIGN_IN, signIn.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, signIn.getFlags());
        assertTrue(map.isFinishing());
        // A false result from restoreToken means no stored token is left to restore.
        assertFalse(SessionManager.getInstance().restoreToken());
        assertTrue(app.getSharedPreferences("WaypointCache.WAYPOINT", 0).getAll().isEmpty());
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("news"));
    }

    /** Once the map is gone the cache follows the DVRs no more, however often it was refreshed. */
    @Test
    public void theDestroyedMapLeavesNoWaypointListener() {
        ActivityController<MapActivity> controller = showing(2);
        // The trampoline scheduler runs IO work on the calling thread, so the refresh's listener
        // is attached before destroy runs; resetting in finally keeps the handler out of other
        // tests.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // attached before destroy
        try {
            WaypointCache.getInstance().refreshWaypoints(); // again, as a return to the map does
            controller.pause().stop().destroy();
        } finally {
            RxJavaPlugins.reset();
        }
        // Reloads the cache from preferences, then checks that a new DVR report no longer reaches
        // any cached vehicle.
        WaypointCache.getInstance().loadFromPrefs(app);
        writeWaypoint("1", 10.7741, 106.6982, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        for (VehicleDeviceWaypoint vehicle : WaypointCache.getInstance().getWaypoints())
            assertTrue(vehicle.waypoint.X != 10.7741);
    }

    @Test
    public void theCacheIsKeptInPrefsWhenTheMapStops() {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        await(() -> controller.get().markers.size() == 2);
        controller.pause().stop();
        // The preferences file and the key share the same name; the "" default makes contains fail
        // when nothing was stored.
        assertTrue(app.getSharedPreferences("WaypointCache.WAYPOINT", 0)
                .getString("WaypointCache.WAYPOINT", "").contains("51B-678.90"));
    }
}
