/*
 * One service line of a booking as read by Gson; Booking keeps a list of these and Current keeps a
 * single one.
 */
package com.lanleria.gvncleaner.mvp.model.usual.booking;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

public class BookDetails extends BaseModel implements Serializable {

    @SerializedName("uid")
    public String uid;

    @SerializedName("serviceId")
    public int serviceId;

    @SerializedName("serviceName")
    public String serviceName;

    @SerializedName("categoryId")
    public int categoryId;

    @SerializedName("quantity")
    public int quantity;

    /**
     * Missing duration, quantity or isFixed keys read as 0 or false, so they cannot be told apart
     * from real zero values.
     */
    @SerializedName("duration")
    public long duration;

    @SerializedName("isFixed")
    public boolean isFixed;

}
