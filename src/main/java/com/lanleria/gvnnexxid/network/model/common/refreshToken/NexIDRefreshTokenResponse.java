/*
 * Refresh reply: any token arrives in the inherited token field, while "data" maps to NetData,
 * which has no fields.
 */
package com.lanleria.gvnnexxid.network.model.common.refreshToken;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.network.model.root.NetData;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

public class NexIDRefreshTokenResponse extends NetSuccessResponse {

    @SerializedName("data")
    public NetData data;

}
