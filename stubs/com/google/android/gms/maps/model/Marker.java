// Stands in for com.google.android.gms.maps.model.Marker of the Google Maps SDK (play-services-maps).
package com.google.android.gms.maps.model;

/** A marker on a GoogleMap, made by GoogleMap.addMarker. getIcon is the stand-in's own. */
public final class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private float rotation;
    private final float zIndex;

    public Marker(MarkerOptions options) {
        // Options without a position give a null position here; Google's addMarker throws
        // IllegalArgumentException instead.
        position = options.getPosition();
        icon = options.getIcon();
        zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getZIndex() {
        return zIndex;
    }
}
