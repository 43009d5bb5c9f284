// Stands in for com.google.android.gms.maps.model.VisibleRegion of the Google Maps SDK (play-services-maps).
package com.google.android.gms.maps.model;

/** The corners of the map's view and the smallest bounds holding them. */
public final class VisibleRegion {
    /**
     * Compared by identity here; the SDK's VisibleRegion has an equals that compares the corners
     * and bounds.
     */
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight,
                         LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }
}
