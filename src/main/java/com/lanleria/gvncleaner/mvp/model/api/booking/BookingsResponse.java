/*
 * Gson model for a response whose "data" object holds the bookings list wrapped in
 * BookingsListData.
 */
package com.lanleria.gvncleaner.mvp.model.api.booking;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvncleaner.mvp.model.usual.booking.BookingsListData;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

public class BookingsResponse extends NetSuccessResponse {

    @SerializedName("data")
    public BookingsListData data;

}
