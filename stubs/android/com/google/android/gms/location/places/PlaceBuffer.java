package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.List;

/**
 * Stand-in for Google Play services (PlaceBuffer), which a Robolectric host lacks. The places live
 * in memory, so release frees nothing.
 */
public class PlaceBuffer {
    private final Status mStatus;
    private final List<Place> mPlaces;

    PlaceBuffer(Status status, List<Place> places) {
        mStatus = status;
        mPlaces = places;
    }

    public Status getStatus() {
        return mStatus;
    }

    public Place get(int position) {
        return mPlaces.get(position);
    }

    public void release() {
    }
}
