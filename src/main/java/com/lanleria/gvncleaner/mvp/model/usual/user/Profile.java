/*
 * Network payload carrying a user and that user's settings; Gson reads the user from the "profile"
 * key, not "user".
 */
package com.lanleria.gvncleaner.mvp.model.usual.user;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.usual.setting.UserSetting;
import com.lanleria.gvnnexxid.network.model.root.NetData;

public class Profile extends NetData {
    @SerializedName("profile")
    public User user;

    @SerializedName("userSettings")
    public UserSetting userSettings;
}
