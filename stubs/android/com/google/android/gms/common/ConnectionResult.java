package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (ConnectionResult), which a Robolectric host lacks. Only the
 * success code: connecting never fails here.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
