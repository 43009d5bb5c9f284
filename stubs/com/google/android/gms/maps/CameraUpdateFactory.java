// Stands in for com.google.android.gms.maps.CameraUpdateFactory of the Google Maps SDK (play-services-maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Unlike the Maps SDK, whose factory must wait for the map to be initialized, these methods work
 * at any time; only six of the SDK's methods exist here, with no scrollBy, zoomTo, zoomBy or
 * padding-only newLatLngBounds.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((c, density) -> position);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((c, density) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((c, density) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((c, density) -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((c, density) -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing));
    }

    /**
     * Centres the bounds in a width x height pixel box, less padding on each side, at the
     * greatest zoom that shows them whole (Web Mercator); bearing and tilt become 0.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((c, density) -> {
            double west = bounds.southwest.longitude;
            double east = bounds.northeast.longitude;
            double spanX = (east >= west ? east - west : east + 360.0 - west) / 360.0;
            double north = GoogleMap.mercatorY(bounds.northeast.latitude);
            double south = GoogleMap.mercatorY(bounds.southwest.latitude);
            double tile = 256.0 * density;
            double zoom = Math.min(log2(Math.max(1, width - 2 * padding) / (tile * spanX)),
                    log2(Math.max(1, height - 2 * padding) / (tile * (south - north))));
            LatLng target = new LatLng(GoogleMap.latitudeOf((north + south) / 2), west + spanX * 180.0);
            return new CameraPosition(target, (float) zoom, 0f, 0f);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
