package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services (BitmapDescriptor), which a Robolectric host lacks: a marker
 * icon made from a drawable resource.
 */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
