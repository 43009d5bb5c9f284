// Stands in for com.google.android.gms.maps.UiSettings of the Google Maps SDK (play-services-maps).
package com.google.android.gms.maps;

/** The map's gesture switches, all on at first. */
public final class UiSettings {
    private boolean rotate = true;
    private boolean scroll = true;
    private boolean tilt = true;
    private boolean zoom = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotate = scroll = tilt = zoom = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotate;
    }

    public boolean isScrollGesturesEnabled() {
        return scroll;
    }

    public boolean isTiltGesturesEnabled() {
        return tilt;
    }

    public boolean isZoomGesturesEnabled() {
        return zoom;
    }
}
