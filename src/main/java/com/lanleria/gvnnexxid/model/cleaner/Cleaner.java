/*
 * Holds one cleaner's profile as Gson reads it. Each field's JSON key matches its name exactly,
 * and absent keys leave the field at 0 or null. Values are stored as sent, so dateOfBirth stays a
 * string next to a separate int age.
 */
package com.lanleria.gvnnexxid.model.cleaner;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

public class Cleaner extends BaseModel implements Serializable {

    @SerializedName("age")
    public int age;

    @SerializedName("avatarThumbnail")
    public String avatarThumbnail;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("cleanerDescription")
    public String cleanerDescription;

    @SerializedName("dateOfBirth")
    public String dateOfBirth;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("gender")
    public String gender;

    @SerializedName("homeTownAddress")
    public String homeTownAddress;

    @SerializedName("levelId")
    public int levelId;

    @SerializedName("levelName")
    public String levelName;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    /**
     * rating is an int, so Gson only accepts a whole-number JSON value here.
     */
    @SerializedName("rating")
    public int rating;

    @SerializedName("totalCompletedBooking")
    public int totalCompletedBooking;

    @SerializedName("totalWorkingHour")
    public int totalWorkingHour;

    @SerializedName("uid")
    public String uid;

}
