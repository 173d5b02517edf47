/*
 * Gson model for a profile response; the JSON "data" object is read into a Profile.
 */
package com.lanleria.gvncleaner.mvp.model.api.user;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvncleaner.mvp.model.usual.user.Profile;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

public class ProfileResponse extends NetSuccessResponse {

    @SerializedName("data")
    public Profile data;

}
