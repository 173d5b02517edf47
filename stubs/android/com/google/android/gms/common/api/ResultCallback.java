package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (ResultCallback), which a Robolectric host lacks.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
