/*
 * Booking address read by Gson from the JSON key named in each annotation.
 */
package com.lanleria.gvncleaner.mvp.model.usual.booking;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable because Booking, which is Serializable, holds an Address field, and Java
 * serialization needs every non-transient field to be serializable.
 */
public class Address extends BaseModel implements Serializable {

    @SerializedName("uid")
    public String uid;

    @SerializedName("userId")
    public String userId;

    @SerializedName("ward")
    public String ward;

    @SerializedName("avatarThumbnail")
    public String avatarThumbnail;

    @SerializedName("address")
    public String address;

    @SerializedName("province")
    public String province;

    @SerializedName("country")
    public String country;

    /**
     * Read from a JSON number array; a missing key leaves the list null.
     */
    @SerializedName("coordinates")
    public ArrayList<Double> coordinates;

    /**
     * An int, unlike the other fields, so a missing key reads as 0.
     */
    @SerializedName("district")
    public int district;

}
