/*
 * List payload: Gson reads the "bookings" array into a list of Booking, and a missing key leaves
 * it null.
 */
package com.lanleria.gvncleaner.mvp.model.usual.booking;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class BookingsListData extends BaseModel implements Serializable {

    @SerializedName("bookings")
    public ArrayList<Booking> bookings;

}
