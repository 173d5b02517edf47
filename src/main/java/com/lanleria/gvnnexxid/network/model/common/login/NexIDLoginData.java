/*
 * Login payload that combines the inherited socket reply fields (request id, error code, messages)
 * with the signed-in user.
 */
package com.lanleria.gvnnexxid.network.model.common.login;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.network.model.common.NexIDUser;
import com.lanleria.gvnnexxid.network.model.root.SocketSuccessData;

/**
 * <p><b>Package:</b> com.lanleria.gvnnexxid.network.model.common.login </p>
 *
 */
public class NexIDLoginData extends SocketSuccessData {

    /**
     * Stays null when the reply has no "user" object.
     */
    @SerializedName("user")
    public NexIDUser nexIDUser;

}
