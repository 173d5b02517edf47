package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services (MarkerOptions), which a Robolectric host lacks: the position
 * and icon of a marker to be.
 */
public final class MarkerOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    /**
     * A null icon means the default marker.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
