/*
 * Robolectric tests drive GoogleMapTrackView and QuickTrackFragment with hand-built FrameInfo
 * points, then read back the map's polylines, markers and camera and the time overlay. setTrack
 * answers later through the TrackListener, so load polls until onTrackLoaded fills loaded, idling
 * the main looper between tries. The cases cover which points a track keeps and where it splits,
 * the thinning of long tracks, and the car marker and overlay for live frames.
 */
package com.dorletro.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorletro.dvr_assist.ResourceIds;
import com.dorletro.dvr_assist.dvr.QuickTrackFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.media.tool.FrameInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapTrackViewTest {
    private Activity activity;
    private GoogleMapTrackView view;
    private List<FrameInfo> loaded;

    /**
     * Only time and position are set; altitude, speed and heading stay 0, and type stays TYPE_RAW.
     */
    private static FrameInfo frame(int time, double lat, double lng) {
        FrameInfo f = new FrameInfo();
        f.timestamp = time;
        f.latitude = lat;
        f.longitude = lng;
        return f;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new GoogleMapTrackView(activity);
        activity.setContentView(view);
        view.onCreate(null);
        // The main looper is idled after onCreate so that work posted during creation has run
        // before a test starts.
        idle();
        view.setListener(new MapTrackView.TrackListener() {
            public void onLoadStarted() {
            }

            public void onTrackLoaded(List<FrameInfo> frames) {
                loaded = frames;
            }
        });
    }

    private List<FrameInfo> load(List<FrameInfo> frames) throws InterruptedException {
        view.setTrack(frames);
        // Waits at most 500 × 10 ms = 5 s. If onTrackLoaded never fires, load returns null and the
        // caller's comparison fails.
        for (int i = 0; i < 500 && loaded == null; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
        return loaded;
    }

    @Test
    public void setTrackSplitsAtGapsAndLeavesJumpsAndLoneOrEmptyPointsOff() throws Exception {
        FrameInfo a1 = frame(1000, 10.0, 20.0), a2 = frame(1010, 10.001, 20.001);
        FrameInfo jump = frame(1020, 11.5, 20.002), a3 = frame(1030, 11.501, 20.003);
        FrameInfo b1 = frame(2831, 11.51, 20.01), b2 = frame(2841, 11.511, 20.011);
        // The test expects a1, a2, a3, b1 and b2 to be kept. It expects four points left off: the
        // 0,0 point at 1015 (no fix), jump (10.001 to 11.5 degrees in 10 s), the point at time 0
        // (no time), and the point at 5000, which is 2159 s after b2 and alone.
        List<FrameInfo> frames = new ArrayList<>(Arrays.asList(a1, a2, frame(1015, 0, 0), jump, a3,
                b1, frame(0, 10.02, 20.02), b2, frame(5000, 10.03, 20.03)));

        assertEquals(Arrays.asList(a1, a2, a3, b1, b2), load(frames));
        assertEquals(FrameInfo.TYPE_CONVERTED, a1.type);
        List<Polyline> lines = view.getGoogleMap().getPolylines();
        // The split falls between a3 at 1030 and b1 at 2831, which are 1801 s apart, giving one
        // line of 3 points and one of 2.
        assertEquals(2, lines.size());
        assertEquals(3, lines.get(0).getPoints().size());
        // The third point of the first line is a3, not jump, whose longitude is 20.002.
        assertEquals(20.003, lines.get(0).getPoints().get(2).longitude, 1e-9);
        // The two segments are drawn in different colours.
        assertEquals(0xFF000000, lines.get(0).getColor());
        assertEquals(0xFFFF0000, lines.get(1).getColor());
        assertEquals(2, lines.get(1).getPoints().size());
    }

    @Test
    public void aLonePointIsDoubledByTheFallbackPass() throws Exception {
        FrameInfo only = frame(0, 0, 0); // neither fix nor time: only the fallback takes it
        // The single point comes back twice, so it forms a two-point line, and one polyline
        // results.
        assertEquals(2, load(new ArrayList<>(Arrays.asList(only))).size());
        assertEquals(1, view.getGoogleMap().getPolylines().size());
    }

    @Test
    public void aTrackOfTwiceTheLimitKeepsEverySecondFrame() throws Exception {
        List<FrameInfo> frames = new ArrayList<>();
        for (int i = 0; i < 72000; i++) frames.add(frame(1000 + i, 10 + i * 1e-6, 20.0));
        // Points are 1 s and 1e-6 degree apart, so no gap or jump splits them, and only the
        // thinning halves 72000 to 36000.
        assertEquals(36000, load(frames).size());
    }

    @Test
    public void updateCarMarkerMovesTheMarkerAndFillsTheOverlay() {
        GoogleMap map = view.getGoogleMap();
        FrameInfo f = frame(1_527_000_000, 10.0, 20.0);
        f.altitude = 120;
        f.speed = 10;
        f.heading = 90;
        view.updateCarMarker(f, false, false);
        idle();
        Marker car = map.getMarkers().get(0);
        assertEquals(10.0, car.getPosition().latitude, 1e-9);
        assertEquals(90f, car.getRotation(), 0.01f);
        assertEquals(20.0, map.getCameraPosition().target.longitude, 1e-9); // first frame centres
        TextView overlay = view.findViewById(ResourceIds.googlemap_track_time);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1_527_000_000_000L));
        // Speed 10 m/s shows as 10 × 3.6 = 36.0 km/h, and altitude shows in metres. The expected
        // date is formatted in the test JVM's default time zone, so it matches whatever zone the
        // view formats in.
        assertEquals(date + "   Altitude:120m   Speed:36.0km/h", overlay.getText().toString());

        view.updateCarMarker(frame(1_527_000_010, 10.001, 20.001), false, true);
        idle();
        // Still one marker: the car marker is moved, not replaced, so the reference taken after
        // the first call sees the new position.
        assertEquals(1, map.getMarkers().size());
        assertEquals(10.001, car.getPosition().latitude, 1e-9);
        assertEquals(20.0, map.getCameraPosition().target.longitude, 1e-9); // not moved again
        assertEquals(1, map.getPolylines().size()); // drawTrack extends the live line
        assertTrue(map.isTrafficEnabled());

        // setTrack(null) removes the markers and hides the overlay.
        view.setTrack(null);
        idle();
        assertTrue(map.getMarkers().isEmpty());
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void quickTrackFragmentMovesTheCarWithLiveFrames() {
        QuickTrackFragment fragment = new QuickTrackFragment(activity);
        activity.setContentView(fragment);
        fragment.onMapCreate(null);
        idle();
        GoogleMapTrackView map = null;
        // The fragment's map view is found among its direct children by type.
        for (int i = 0; i < fragment.getChildCount(); i++) {
            if (fragment.getChildAt(i) instanceof GoogleMapTrackView) map = (GoogleMapTrackView) fragment.getChildAt(i);
        }
        assertNotNull(map);
        // A point at 0,0 with time 0 places nothing, so the marker read below belongs to the
        // second event.
        fragment.onTrackEvent(frame(0, 0, 0)); // no fix: left off
        fragment.onTrackEvent(frame(1_527_000_000, 22.5, 114.0));
        idle();
        Marker car = map.getGoogleMap().getMarkers().get(0);
        assertEquals(114.0, car.getPosition().longitude, 1e-9);
        assertEquals(22.5, map.getGoogleMap().getCameraPosition().target.latitude, 1e-9);
        assertNull(loaded);
    }
}
