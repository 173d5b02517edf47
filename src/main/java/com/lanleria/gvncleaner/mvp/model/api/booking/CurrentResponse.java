/*
 * Gson model for a response whose "data" object is read into Current, a booking with its customer,
 * services and address.
 */
package com.lanleria.gvncleaner.mvp.model.api.booking;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Current;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

public class CurrentResponse extends NetSuccessResponse {

    @SerializedName("data")
    public Current data;

}
