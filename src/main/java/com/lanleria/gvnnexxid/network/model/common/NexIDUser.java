/*
 * Gson model of the user object found under the "user" key of login data, with one field per JSON
 * key.
 */
package com.lanleria.gvnnexxid.network.model.common;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

/**
 * <p><b>Package:</b> com.lanleria.gvnnexxid.network.model.common </p>
 *
 */
public class NexIDUser extends BaseModel {

    @SerializedName("uid")
    public String uid;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    /**
     * A long primitive, so a missing dateOfBirth key leaves 0 rather than null.
     */
    @SerializedName("dateOfBirth")
    public long dateOfBirth;

    @SerializedName("email")
    public String email;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    /**
     * Also primitive: a missing isVerified key reads as false, which looks the same as a user who
     * is not verified.
     */
    @SerializedName("isVerified")
    public boolean isVerified;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("gender")
    public String gender;


}
