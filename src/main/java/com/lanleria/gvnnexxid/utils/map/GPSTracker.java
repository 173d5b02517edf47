package com.lanleria.gvnnexxid.utils.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Reads the device position once, on construction, from the network or GPS provider. With both
 * providers off it asks for the location settings instead.
 */
public class GPSTracker implements LocationListener {
    /**
     * The last known position; null until one is known.
     */
    public Location location;

    public interface LocationSetting {
        void onLocationSetting();
    }

    public GPSTracker(Context context, LocationSetting locationSetting) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isNetworkEnabled && !isGPSEnabled) {
            locationSetting.onLocationSetting();
            return;
        }
        String provider = isNetworkEnabled ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            location = locationManager.getLastKnownLocation(provider);
            if (location == null && isNetworkEnabled && isGPSEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // One fresh fix, so the next tracker finds a last known position.
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            // No location permission: no position.
            e.printStackTrace();
        }
    }

    /**
     * True only when a position is known.
     */
    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
