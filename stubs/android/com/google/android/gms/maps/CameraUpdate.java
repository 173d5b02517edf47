package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services (CameraUpdate), which a Robolectric host lacks: a camera move
 * made by CameraUpdateFactory.
 */
public final class CameraUpdate {
    // null keeps the current target.
    private final LatLng mTarget;
    private final float mZoom;
    // true adds mZoom to the current zoom instead of setting it.
    private final boolean mZoomBy;

    CameraUpdate(LatLng target, float zoom, boolean zoomBy) {
        mTarget = target;
        mZoom = zoom;
        mZoomBy = zoomBy;
    }

    CameraPosition applyTo(CameraPosition position) {
        LatLng target = mTarget != null ? mTarget : position.target;
        float zoom = mZoomBy ? position.zoom + mZoom : mZoom;
        return new CameraPosition(target, zoom);
    }
}
