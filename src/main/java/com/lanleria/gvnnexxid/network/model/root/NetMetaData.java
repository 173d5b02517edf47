/*
 * Gson maps the config setting and the unread notification count from the response's meta object;
 * an absent count stays 0.
 */
package com.lanleria.gvnnexxid.network.model.root;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;
import com.lanleria.gvnnexxid.model.usual.setting.ConfigSetting;

/**
 * The "meta" object of a success envelope.
 */
public class NetMetaData extends BaseModel {

    @SerializedName("setting")
    public ConfigSetting setting;

    @SerializedName("unreadNotifications")
    public int unreadNotifications;
}
