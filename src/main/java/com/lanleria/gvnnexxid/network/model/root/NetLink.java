/*
 * Holds two link strings from the "links" object; they are package-private, so only this package
 * can read them directly.
 */
package com.lanleria.gvnnexxid.network.model.root;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

public class NetLink extends BaseModel {

    @SerializedName("self")
    String self;

    @SerializedName("current")
    String current;
}
