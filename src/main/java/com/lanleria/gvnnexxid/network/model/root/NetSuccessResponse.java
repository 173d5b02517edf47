/*
 * Base success envelope parsed by Gson; subclasses add their own "data" field beside links, meta
 * and a token that is null when absent.
 */
package com.lanleria.gvnnexxid.network.model.root;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;

public class NetSuccessResponse extends BaseModel {

    @SerializedName("links")
    public NetLink link;

    @SerializedName("meta")
    public NetMetaData metaData;

    @SerializedName("token")
    public NexIDToken nexIDToken;
}
