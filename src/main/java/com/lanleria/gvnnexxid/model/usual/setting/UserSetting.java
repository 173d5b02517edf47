/*
 * Holds the user's notification, sound and visibility settings as ints, exactly as sent. Nothing
 * here turns them into booleans or checks their range.
 */
package com.lanleria.gvnnexxid.model.usual.setting;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

public class UserSetting extends BaseModel implements Serializable {

    @SerializedName("allowNotification")
    public int allowNotification;

    @SerializedName("enableSound")
    public int enableSound;

    @SerializedName("visibility")
    public int visibility;

}
