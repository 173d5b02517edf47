/*
 * Gson-mapped token pair that fills the "token" object of NetSuccessResponse; it is Serializable
 * so it can be stored or passed as one object.
 */
package com.lanleria.gvnnexxid.network.model.common;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

/**
 * <p><b>Package:</b> com.lanleria.gvnnexxid.network.model.common </p>
 *
 */
public class NexIDToken extends BaseModel implements Serializable {

    @SerializedName("accessToken")
    public String accessToken;

    @SerializedName("refreshToken")
    public String refreshToken;

    /**
     * JSON key expiresIn maps to the differently named expiredIn; as a double it accepts whole or
     * fractional numbers.
     */
    @SerializedName("expiresIn")
    public double expiredIn;

    @SerializedName("tokenType")
    public String tokenType;


}
