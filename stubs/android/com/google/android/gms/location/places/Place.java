package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services (Place), which a Robolectric host lacks: one entry of
 * places.json.
 */
public class Place {
    String id;
    String name;
    String address;
    double latitude;
    double longitude;

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public CharSequence getAddress() {
        return address;
    }
}
