/*
 * Measures the straight-line distance between two map coordinates. It copies each LatLng into an
 * Android Location and calls distanceTo, which returns meters. The string variants convert to
 * kilometers and format with at most one decimal.
 */
package com.lanleria.gvnnexxid.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

public class LocationUtils {

    public static float distanceBetween2Location(LatLng fromLatLng, LatLng toLocaLatLng) {
        // The provider names only label these local Location objects, and distanceTo reads just
        // their latitude and longitude.
        Location locationA = new Location("LcoationA");
        locationA.setLatitude(fromLatLng.latitude);
        locationA.setLongitude(fromLatLng.longitude);

        Location locationB = new Location("LocationB");
        locationB.setLatitude(toLocaLatLng.latitude);
        locationB.setLongitude(toLocaLatLng.longitude);
        return locationA.distanceTo(locationB);
    }
    public static String distanceBetween2LocationKM(LatLng fromLatLng, LatLng toLocaLatLng) {
        Location locationA = new Location("LcoationA");
        locationA.setLatitude(fromLatLng.latitude);
        locationA.setLongitude(fromLatLng.longitude);

        Location locationB = new Location("LocationB");
        locationB.setLatitude(toLocaLatLng.latitude);
        locationB.setLongitude(toLocaLatLng.longitude);
        float distance =  locationA.distanceTo(locationB)/1000;
        // "###.#" rounds to one decimal and drops a trailing zero, so 1234 m gives "1.2" and 2000
        // m gives "2".
        DecimalFormat df = new DecimalFormat("###.#");

        return   df.format(distance);
    }

    public static String convertMtoKM(String meter) {
        // The text is read as meters, and input that is not a number throws NumberFormatException.
        Float distance =  Float.parseFloat(meter)/1000;
        DecimalFormat df = new DecimalFormat("###.#");

        return   df.format(distance);
    }
    /**
     * Reformats a kilometer string to at most one decimal, so "3.456" gives "3.5".
     */
    public static String convertKM(String km) {
        Float distance =  Float.parseFloat(km);
        DecimalFormat df = new DecimalFormat("###.#");

        return   df.format(distance);
    }
}
