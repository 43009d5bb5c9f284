/*
 * Checks three AppUtils helpers by their results: byte formatting, the moved-far distance rule,
 * and turning integer waypoint data into a LatLng.
 */
package app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorletro.onlinedvr.models.Waypoint;
import com.dorletro.onlinedvr.models.WaypointData;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

public class AppUtilsTest {
    @Test
    public void formatBytesCountsWholeUnitsFromKilobytes() {
        // Values are divided by 1024 and truncated: 1000 gives 0 KB, 1536 gives 1 KB, and 5242880
        // is exactly 5 × 1048576.
        assertEquals("0 KB", AppUtils.formatBytes(1000));
        assertEquals("1 KB", AppUtils.formatBytes(1536));
        assertEquals("1023 KB", AppUtils.formatBytes(1024 * 1024 - 1));
        assertEquals("5 MB", AppUtils.formatBytes(5242880));
        assertEquals("2 GB", AppUtils.formatBytes(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void movedFarFromFiftyMetres() {
        Waypoint from = new Waypoint();
        from.X = 10.0;
        from.Y = 106.0;
        Waypoint near = new Waypoint();
        near.X = 10.0004; // about 44 m north
        near.Y = 106.0;
        Waypoint far = new Waypoint();
        far.X = 10.0005; // about 56 m north
        far.Y = 106.0;
        // The limit lies between the 44 m and 56 m cases. 0.001 degree of latitude is about 111.2
        // m, so the changed arguments are latitudes, and distanceMeters takes longitude before
        // latitude.
        assertFalse(AppUtils.isMovedFar(from, near));
        assertTrue(AppUtils.isMovedFar(from, far));
        assertEquals(111.2, AppUtils.distanceMeters(106.0, 10.0, 106.0, 10.001), 0.1);
    }

    @Test
    public void waypointDataIsMillionthsWithYAsLatitude() {
        WaypointData data = new WaypointData();
        data.X = 106512345;
        data.Y = 10512345;
        // X holds the longitude and Y the latitude, each in millionths of a degree: 106512345
        // gives 106.512345.
        LatLng latLng = AppUtils.toLatLng(data);
        assertEquals(10.512345, latLng.latitude, 1e-9);
        assertEquals(106.512345, latLng.longitude, 1e-9);
    }
}
