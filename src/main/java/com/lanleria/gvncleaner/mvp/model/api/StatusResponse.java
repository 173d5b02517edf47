/*
 * Gson model for a response whose "data" object is read into a booking Status; the other fields
 * come from NetSuccessResponse.
 */
package com.lanleria.gvncleaner.mvp.model.api;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Status;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

public class StatusResponse extends NetSuccessResponse {

    @SerializedName("data")
    public Status data;

}
