/*
 * Holds one saved address. Gson maps the JSON key uid to savedAddressId and is_favorite to
 * isFavorite; the other keys match the field names.
 */
package com.lanleria.gvnnexxid.model.usual.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SavedAddress implements Serializable {
    @SerializedName("uid")
    public String savedAddressId;

    @SerializedName("address")
    public String address;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("is_favorite")
    public boolean isFavorite;

}
