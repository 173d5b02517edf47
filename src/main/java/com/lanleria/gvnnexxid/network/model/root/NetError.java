/*
 * One entry of an error reply's "errors" array: a numeric code, its source, a message for the UI
 * and a separate plain message.
 */
package com.lanleria.gvnnexxid.network.model.root;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

/**
 * <p><b>Package:</b> com.lanleria.gvnnexxid.network.model.root </p>
 *
 */
public class NetError extends BaseModel {

    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("source")
    public String source;

    @SerializedName("uiMessage")
    public String uiMessage;

    @SerializedName("message")
    public String message;

}
