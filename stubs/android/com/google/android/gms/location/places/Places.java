package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services (Places), which a Robolectric host lacks. GeoDataApi answers
 * from the places listed in places.json beside this class.
 */
public final class Places {
    public static final Api GEO_DATA_API = new Api();
    public static final Api PLACE_DETECTION_API = new Api();
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
