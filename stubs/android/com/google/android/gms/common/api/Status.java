package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (Status), which a Robolectric host lacks. As in the real one,
 * a code of 0 or below is a success.
 */
public final class Status {
    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public boolean isSuccess() {
        return mStatusCode <= 0;
    }
}
