/*
 * Maps the config reply's data object. Gson reads its settings key into a ConfigSetting, leaving
 * it null if the key is absent.
 */
package com.lanleria.gvnnexxid.model.api.config;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.usual.setting.ConfigSetting;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

public class ConfigData extends NetSuccessResponse {

    @SerializedName("settings")
    public ConfigSetting settings;

}
