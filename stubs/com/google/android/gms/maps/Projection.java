// Stands in for com.google.android.gms.maps.Projection of the Google Maps SDK (play-services-maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

/** The map's screen at the moment GoogleMap.getProjection was called. */
public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
