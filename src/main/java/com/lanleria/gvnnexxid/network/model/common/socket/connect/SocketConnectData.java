/*
 * Serializable Gson holder for a single flag, isConnected, which stays false when the key is
 * absent.
 */
package com.lanleria.gvnnexxid.network.model.common.socket.connect;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

public class SocketConnectData extends BaseModel implements Serializable {

    @SerializedName("isConnected")
    public boolean isConnected;

}
