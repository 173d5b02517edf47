/*
 * Socket reply with the inherited request id, error code and messages, plus a "data" object giving
 * the connection state.
 */
package com.lanleria.gvnnexxid.network.model.common.socket.connect;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.network.model.root.SocketSuccessData;

public class SocketConnectResponse extends SocketSuccessData {

    @SerializedName("data")
    public SocketConnectData data;

}
