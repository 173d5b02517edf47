package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services (CameraPosition), which a Robolectric host lacks: where a
 * GoogleMap's camera looks.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
