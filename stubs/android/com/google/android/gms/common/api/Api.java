package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (Api), which a Robolectric host lacks: names an API a
 * GoogleApiClient is built with, e.g. Places.GEO_DATA_API.
 */
public final class Api {
}
