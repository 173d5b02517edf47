/*
 * Top-level config reply: Gson maps its data key to ConfigData, so the settings sit at
 * data.settings.
 */
package com.lanleria.gvnnexxid.model.api.config;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

public class ConfigResponse extends NetSuccessResponse {

    @SerializedName("data")
    public ConfigData data;

}
