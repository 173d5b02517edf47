/*
 * Holds one map search hit; its fields carry no serialized-name annotations. The two-argument
 * constructor takes the description before the id and leaves the address parts null and the
 * coordinates at 0.0.
 */
package com.lanleria.gvnnexxid.model.usual.location;

import java.io.Serializable;

public class MapSearchResult implements Serializable {

    public String placeId;
    public String placeDescription;

    public String fullAddress;
    public String ward;
    public String district;
    public String city;

    public double latitude;
    public double longitude;

    public MapSearchResult() {
    }

    public MapSearchResult(String placeDescription, String placeId) {
        this.placeDescription = placeDescription;
        this.placeId = placeId;
    }
}
