// Stands in for com.google.android.gms.maps.model.BitmapDescriptor of the Google Maps SDK (play-services-maps).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker image: a drawable resource id (0 when none) or a bitmap (null when none). */
public final class BitmapDescriptor {
    public final int resourceId;
    public final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
