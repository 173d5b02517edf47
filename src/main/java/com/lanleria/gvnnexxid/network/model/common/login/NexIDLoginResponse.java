/*
 * Success envelope for login: links, meta and token come from NetSuccessResponse, and "data" holds
 * the NexIDLoginData payload.
 */
package com.lanleria.gvnnexxid.network.model.common.login;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

/**
 * <p><b>Package:</b> com.lanleria.gvnnexxid.network.model.common.login </p>
 *
 */
public class NexIDLoginResponse extends NetSuccessResponse {

    @SerializedName("data")
    public NexIDLoginData data;

}
