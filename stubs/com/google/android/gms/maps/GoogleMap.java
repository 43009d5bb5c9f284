// Stands in for com.google.android.gms.maps.GoogleMap of the Google Maps SDK (play-services-maps),
// whose renderer lives in Google Play services. This one draws nothing: it keeps its markers,
// polylines, camera and settings, and works out the visible region from the camera and the size
// of its view (Web Mercator, 256 dp tiles). getMarkers, getPolylines and clickMarker are the
// stand-in's own.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private OnMarkerClickListener markerClickListener;
    /** The view showing the map; until it is laid out the screen's size is used. */
    View view;

    GoogleMap() {
    }

    /** Hands the map to the callback on the main thread, after the caller returns. */
    void deliver(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(this));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and polyline. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.apply(camera, metrics().density);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Float.isNaN(next.zoom) ? MAX_ZOOM : next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * A user's tap on the marker: the listener's, unless it returns false, when the map centres
     * on the marker as Google's does.
     */
    public void clickMarker(Marker marker) {
        // When the listener returns false, this only centres the camera; Google's map also opens
        // the marker's info window.
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Sets the flag with no permission check, unlike Google's, which throws SecurityException
        // when no location permission is granted.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** The screen's corners under the current camera, turned by its bearing. */
    public Projection getProjection() {
        // Tilt is ignored, so the region is a rectangle turned only by the bearing; Google's
        // widens the far edge when the camera is tilted.
        DisplayMetrics metrics = metrics();
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        double world = 256.0 * metrics.density * Math.pow(2, camera.zoom);
        double cx = (camera.target.longitude + 180.0) / 360.0;
        double cy = mercatorY(camera.target.latitude);
        double sin = Math.sin(Math.toRadians(camera.bearing));
        double cos = Math.cos(Math.toRadians(camera.bearing));
        double[][] corners = {{-1, 1}, {1, 1}, {-1, -1}, {1, -1}}; // near left, near right, far left, far right
        LatLng[] points = new LatLng[4];
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, south = 90, north = -90;
        for (int i = 0; i < 4; i++) {
            double sx = corners[i][0] * width / 2.0;
            double sy = corners[i][1] * height / 2.0;
            double x = cx + (sx * cos - sy * sin) / world;
            double y = Math.max(0, Math.min(1, cy + (sx * sin + sy * cos) / world));
            points[i] = new LatLng(latitudeOf(y), x * 360.0 - 180.0);
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            south = Math.min(south, points[i].latitude);
            north = Math.max(north, points[i].latitude);
        }
        double west = maxX - minX >= 1 ? -180.0 : minX * 360.0 - 180.0;
        double east = maxX - minX >= 1 ? 180.0 - 1e-9 : maxX * 360.0 - 180.0;
        LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        return new Projection(new VisibleRegion(points[0], points[1], points[2], points[3], bounds));
    }

    private DisplayMetrics metrics() {
        return (view != null ? view.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    /** Web Mercator: 0 at the top of the world, 1 at the bottom. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - mercatorY) * 2 * Math.PI)) - Math.PI / 2);
    }
}
