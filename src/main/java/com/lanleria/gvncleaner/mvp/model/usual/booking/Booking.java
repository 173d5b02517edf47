/*
 * A single booking as read by Gson, with status codes, amounts, times, the address, the service
 * lines and the rating data.
 */
package com.lanleria.gvncleaner.mvp.model.usual.booking;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Booking extends BaseModel implements Serializable {

    @SerializedName("uid")
    public String uid;

    @SerializedName("bookingCode")
    public String bookingCode;

    /**
     * Numeric fields read as 0 when their key is missing, so 0 here may mean the value was absent.
     */
    @SerializedName("status")
    public int status;

    @SerializedName("levelId")
    public int levelId;

    @SerializedName("bookingStatus")
    public int bookingStatus;

    @SerializedName("totalAmount")
    public int totalAmount;

    @SerializedName("startTime")
    public long startTime;

    @SerializedName("endTime")
    public long endTime;

    @SerializedName("duration")
    public long duration;

    @SerializedName("roundDuration")
    public long roundDuration;

    @SerializedName("progressTime")
    public long progressTime;

    @SerializedName("categoryName")
    public String categoryName;

    @SerializedName("customerPhone")
    public String customerPhone;

    @SerializedName("realStartTime")
    public long realStartTime;

    /**
     * Address and BookDetails are both Serializable, which Java serialization of a Booking needs
     * for these fields.
     */
    @SerializedName("address")
    public Address address;

    /**
     * The JSON key is "bookingDetails" while the field is bookDetails; because the annotation
     * fixes the key, the field can be renamed without breaking parsing.
     */
    @SerializedName("bookingDetails")
    public ArrayList<BookDetails> bookDetails;

    @SerializedName("fee")
    public int fee;

    @SerializedName("bookingIncome")
    public int bookingIncome;

    @SerializedName("rating")
    public int rating;

    @SerializedName("comment")
    public String comment;

    @SerializedName("cleanerRate")
    public int cleanerRate;

    @SerializedName("currentBalance")
    public int currentBalance;

    @SerializedName("notes")
    public String notes;

}
