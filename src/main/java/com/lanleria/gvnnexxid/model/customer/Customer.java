/*
 * Holds the customer fields a reply carries (age, thumbnail, display name, gender and uid), read
 * by Gson with keys equal to the field names; missing keys stay 0 or null.
 */
package com.lanleria.gvnnexxid.model.customer;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

public class Customer extends BaseModel implements Serializable {

    @SerializedName("age")
    public int age;

    @SerializedName("avatarThumbnail")
    public String avatarThumbnail;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("gender")
    public String gender;

    @SerializedName("uid")
    public String uid;

}
