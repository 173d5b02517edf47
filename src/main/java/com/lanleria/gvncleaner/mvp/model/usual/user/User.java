/*
 * Extends the network user type with an address, avatar and thumbnail strings, a level id and a
 * rating, each mapped by Gson from the JSON key of the same name. It also implements Serializable.
 */
package com.lanleria.gvncleaner.mvp.model.usual.user;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.usual.user.Address;
import com.lanleria.gvnnexxid.network.model.common.NexIDUser;

import java.io.Serializable;

public class User extends NexIDUser implements Serializable {
    @SerializedName("address")
    public Address address;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("avatarThumbnail")
    public String avatarThumbnail;

    @SerializedName("levelId")
    public int levelId;

    @SerializedName("rating")
    public int rating;
}
