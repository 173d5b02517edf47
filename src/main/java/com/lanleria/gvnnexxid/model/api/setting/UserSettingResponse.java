/*
 * Top-level user-settings reply: Gson maps the data key to UserSettingData, so the settings sit at
 * data.userSettings, which is null when missing.
 */
package com.lanleria.gvnnexxid.model.api.setting;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.usual.setting.UserSettingData;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

public class UserSettingResponse extends NetSuccessResponse {

    @SerializedName("data")
    public UserSettingData data;

}
