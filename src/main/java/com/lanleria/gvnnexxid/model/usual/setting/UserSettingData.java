/*
 * Wraps the userSettings object so that UserSettingResponse reaches a UserSetting; it stays null
 * if the key is missing.
 */
package com.lanleria.gvnnexxid.model.usual.setting;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

public class UserSettingData extends BaseModel implements Serializable {

    @SerializedName("userSettings")
    public UserSetting userSettings;

}
