/*
 * Fields common to every socket reply: a request id, an errorCode that is 0 when absent, and a UI
 * message and a plain message.
 */
package com.lanleria.gvnnexxid.network.model.root;

import com.google.gson.annotations.SerializedName;

public class SocketSuccessData extends SocketData {

    @SerializedName("requestId")
    public String requestID;

    @SerializedName("errorCode")
    public int errorCode;

    @SerializedName("uiMessage")
    public String uiMessage;

    @SerializedName("message")
    public String message;
}
