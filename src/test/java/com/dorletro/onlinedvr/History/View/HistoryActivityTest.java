/*
 * Tests the history replay screen using the Intent that the map's vehicle sheet starts, which
 * historyOf obtains through MapActivityTest's helpers. Each test waits through shown and waitFor
 * until the replay dialog holds waypoints. It then checks the map's polylines and markers, the
 * seek bar, the speed and play controls, and the toast shown on failure. waitFor pumps the main
 * looper in 10 ms steps with real sleeps, because answers come on other threads, and gives up
 * after ten seconds. Sign-in must run before historyOf, because historyOf opens the map. The
 * scheduler-swapping test resets Rx in finally so later tests keep their threads.
 */
package com.dorletro.onlinedvr.History.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorletro.onlinedvr.Map.View.MapActivityTest.cover;
import static com.dorletro.onlinedvr.Map.View.MapActivityTest.showing;
import static com.dorletro.onlinedvr.Map.View.MapActivityTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.cloud.AppUtils;
import app.cloud.SessionManager;
import app.cloud.WaypointCache;
import app.dialog.DateTimeDialog;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Map.View.MapActivity;
import com.dorletro.onlinedvr.Map.View.MapActivityTest;
import com.dorletro.onlinedvr.activities.ViewIds;
import com.dorletro.onlinedvr.models.WaypointData;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.FleetBackend;

/** The history replay of a vehicle, started as the vehicle sheet starts it, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /** Signs u1 in with the DVRs reporting, as the map expects. */
    @Before
    public void signIn() throws Exception {
        // Reuses the map test's own setup so the session and reporting DVRs match what the map
        // screen needs.
        new MapActivityTest().setUp();
    }

    /**
     * The range as the map's vehicle sheet hands it on (its DateTimeDialog's setTimeRange) for
     * u1's "51A-123.45", seven points in the last hour; the map is stopped beneath.
     */
    static Intent historyOf(long from, long to) {
        // cover returns the Intent that the time-range hand-over starts, which becomes the history
        // screen's starting Intent.
        ActivityController<MapActivity> map = showing(2);
        return cover(map, () -> tap(map.get(), "1").setTimeRange(from, to));
    }

    static ActivityController<HistoryActivity> lastHours() {
        long now = System.currentTimeMillis();
        // Two hours back: 2 × 3,600,000 ms = 7,200,000 ms before now.
        return Robolectric.buildActivity(HistoryActivity.class, historyOf(now - 2 * 3600_000L, now)).setup();
    }

    static HistoryActivity openLastHours() {
        return shown(lastHours());
    }

    static HistoryActivity shown(ActivityController<HistoryActivity> controller) {
        // The waypoints stay null until the history answer is handled, so a non-null list means
        // the route has loaded.
        waitFor(() -> controller.get().getReplayDialog().getWaypoints() != null);
        return controller.get();
    }

    @Test
    public void replaysTheRouteOfTheRange() {
        HistoryActivity a = openLastHours();
        List<WaypointData> points = a.getReplayDialog().getWaypoints();
        GoogleMap map = a.getMap();
        assertEquals(7, points.size());
        assertEquals(1, map.getPolylines().size());
        // Checks that the polyline keeps the waypoint order, by comparing the last point of each.
        assertEquals(AppUtils.toLatLng(points.get(6)), map.getPolylines().get(0).getPoints().get(6));
        assertEquals(3, map.getMarkers().size()); // start, end and the vehicle
        assertEquals("51A-123.45", text(a, ViewIds.hr_plate));
        // Matches a non-zero whole part, a dot or comma depending on locale, and two decimals,
        // such as "3.42 Km". The message argument shows the actual text if the match fails.
        assertTrue(text(a, ViewIds.hr_km), text(a, ViewIds.hr_km).matches("[1-9]\\d*[.,]\\d\\d Km"));

        // Seeking moves the vehicle and shows the point's time and speed; the address waits for a tap.
        SeekBar seek = a.findViewById(ViewIds.hr_seek_bar);
        // The seek bar's maximum is the last index, so seven points give 0 to 6.
        assertEquals(6, seek.getMax());
        seek.setProgress(2);
        LatLng at = AppUtils.toLatLng(points.get(2));
        assertEquals(at, a.getReplayDialog().getMarker().getPosition());
        // A waypoint's Time counts seconds from FleetBackend.EPOCH_2010. Adding the two gives
        // epoch seconds, which are formatted in the device's zone exactly as the screen shows
        // them.
        String time = DateTimeFormatter.ofPattern("yyyy-MM-dd, HH:mm:ss").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochSecond(FleetBackend.EPOCH_2010 + points.get(2).Time));
        assertEquals(time + " - 24 kmh", text(a, ViewIds.hr_time));
        assertEquals(a.getString(R.string.view_address), text(a, ViewIds.hr_address));
        a.findViewById(ViewIds.hr_address).performClick();
        // The address is looked up only after the tap, so this waits for the looked-up text to
        // arrive.
        waitFor(() -> text(a, ViewIds.hr_address).endsWith("10.77720, 106.69960"));
        assertTrue(text(a, ViewIds.hr_address).contains("Saigon Central Post Office"));

        // The speed cycles x1, x2, x4, x8, x1; at x8 play runs to the last point and the button comes back.
        TextView speed = a.findViewById(ViewIds.hr_replay_speed);
        // Starts from the label shown before any click, so the first entry is the initial speed.
        StringBuilder seen = new StringBuilder(speed.getText());
        for (int i = 0; i < 4; i++) {
            speed.performClick();
            seen.append(' ').append(speed.getText());
        }
        assertEquals("x1 x2 x4 x8 x1", seen.toString());
        // Three clicks go from x1 to x8, so play reaches the end well inside waitFor's ten
        // seconds.
        for (int i = 0; i < 3; i++) speed.performClick();
        ImageView play = a.findViewById(ViewIds.hr_playButton);
        play.performClick();
        // The shadow records which resource the drawable came from, which shows whether the button
        // has switched to its stop icon.
        assertEquals(R.drawable.ic_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Playing clears itself on reaching the last point, which is why the progress is then 6.
        waitFor(() -> !a.getReplayDialog().getPlaying());
        assertEquals(6, seek.getProgress());
        assertEquals(AppUtils.toLatLng(points.get(6)), a.getReplayDialog().getMarker().getPosition());
        assertEquals(R.drawable.ic_play_arrow, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aNewRangeFromTheMenuLoadsAgain() {
        ActivityController<HistoryActivity> controller = lastHours();
        HistoryActivity a = shown(controller);
        // From the fifth point on, as DateTimeDialog hands a picked range over.
        long from = (FleetBackend.EPOCH_2010 + a.getReplayDialog().getWaypoints().get(4).Time) * 1000;
        a.setTimeRange(from, System.currentTimeMillis());
        waitFor(() -> a.getReplayDialog().getWaypoints().size() == 3);
        // Three markers again: start, end and the vehicle, whatever the route's length.
        assertEquals(3, a.getMap().getMarkers().size());
        assertEquals(3, a.getMap().getPolylines().get(0).getPoints().size());
        assertEquals("51A-123.45", text(a, ViewIds.hr_plate));

        // The menu's picker opens on the range shown.
        shadowOf(a).clickMenuItem(R.id.action_date);
        DateTimeDialog picker = a.getDateTimePickerDialog();
        assertTrue(picker.isShowing());
        // The picker's from field has to show the same formatting of the shown range's start.
        assertEquals(AppUtils.formatDateTime(from), ((TextView) picker.findViewById(R.id.dtd_from_date_text)).getText().toString());

        // A range without points: the message; the route shown stays, and seek and play run on it.
        long day = System.currentTimeMillis() - 20 * 86_400_000L;
        a.setTimeRange(day, day + 3600_000L);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.load_history_fail), ShadowToast.getTextOfLatestToast());
        // A failed load leaves the earlier three-point route in place.
        assertEquals(3, a.getMap().getPolylines().get(0).getPoints().size());
        SeekBar seek = a.findViewById(ViewIds.hr_seek_bar);
        seek.setProgress(1);
        a.findViewById(ViewIds.hr_playButton).performClick();
        waitFor(() -> !a.getReplayDialog().getPlaying());
        // From progress 1, play stops at 2, the last index of the three-point route.
        assertEquals(2, seek.getProgress());

        // Turning the phone makes the screen anew, with its vehicle and the route of its range.
        HistoryActivity turned = shown(controller.recreate());
        assertEquals("51A-123.45", text(turned, ViewIds.hr_plate));
        assertEquals(7, turned.getMap().getPolylines().get(0).getPoints().size());
    }

    /** A vehicle not in the cache (the app started anew on this screen) replays without its plate. */
    @Test
    public void aVehicleMissingFromTheCacheStillReplays() {
        long now = System.currentTimeMillis();
        Intent history = historyOf(now - 2 * 3600_000L, now);
        // Removed after historyOf, so the map had the vehicle while it handed the range on, but
        // the history screen does not find it.
        WaypointCache.getInstance().removeVehicles(new ArrayList<>(List.of(1)));
        HistoryActivity a = shown(Robolectric.buildActivity(HistoryActivity.class, history).setup());
        assertEquals(7, a.getMap().getPolylines().get(0).getPoints().size());
        assertEquals("", text(a, ViewIds.hr_plate));

        // Opened with no extras, then closed.
        Robolectric.buildActivity(HistoryActivity.class).setup().destroy();
    }

    /** A history that answers before the map is ready is drawn once it is. */
    @Test
    public void aHistoryBeforeTheMapIsDrawnOnceTheMapIsReady() {
        long now = System.currentTimeMillis();
        Intent history = historyOf(now - 2 * 3600_000L, now);
        // With trampoline schedulers the request and its delivery run synchronously during setup,
        // so the history answers before the map is ready.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // answered within onCreate
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        try {
            HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
            assertEquals(7, a.getMap().getPolylines().get(0).getPoints().size());
        } finally {
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void aFailedLoadShowsItsMessage() {
        // A session the backend no longer knows, and no refresh token that works.
        Intent history = historyOf(0, System.currentTimeMillis());
        // Replaces the session set by sign-in after the Intent is built, so only the history
        // request meets the unknown token.
        SessionManager.getInstance().setTokenFromJson(
                "{\"token_type\":\"Bearer\",\"access_token\":\"stale\",\"refresh_token\":\"gone\"}");
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.load_history_fail), ShadowToast.getTextOfLatestToast());
        // The failure path must also hide the loading dialog.
        assertFalse(a.getProgressDialog().isShowing());
    }

    @Test
    public void bearingIsTheHeadingFromTheFirstPointToTheSecond() {
        HistoryReplayDialog d = openLastHours().getReplayDialog();
        LatLng p = new LatLng(10, 106);
        // The asserts treat due north as 360 rather than 0, and an unmoved pair as 180.
        assertEquals(360, d.bearingBetween(p, new LatLng(10.1, 106))); // north
        assertEquals(90, d.bearingBetween(p, new LatLng(10, 106.1))); // east
        assertEquals(180, d.bearingBetween(p, new LatLng(9.9, 106))); // south
        assertEquals(270, d.bearingBetween(p, new LatLng(10, 105.9))); // west
        assertEquals(45, d.bearingBetween(p, new LatLng(10.1, 106.1)));
        assertEquals(180, d.bearingBetween(p, p)); // no move
    }

    static String text(HistoryActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (and its clock) until the condition holds; the app's requests answer on other threads. */
    static void waitFor(BooleanSupplier condition) {
        // The ten-second deadline turns a condition that never holds into a failure instead of a
        // hang.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idleFor also advances the looper's clock, so delayed posts such as playback steps
            // run; the sleep lets the background threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
