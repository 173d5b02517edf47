/*
 * Holds a structured address (free-text line, ward, district, province, country and uid), read by
 * Gson with keys matching the field names.
 */
package com.lanleria.gvnnexxid.model.usual.user;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Address extends BaseModel implements Serializable {

    @SerializedName("uid")
    public String uid;

    @SerializedName("address")
    public String address;

    @SerializedName("ward")
    public String ward;

    @SerializedName("district")
    public String district;

    @SerializedName("province")
    public String province;

    @SerializedName("country")
    public String country;

    /**
     * Read from a JSON number array into boxed Doubles; neither the length nor the order of the
     * values is checked here.
     */
    @SerializedName("coordinates")
    public ArrayList<Double> coordinates;
}
