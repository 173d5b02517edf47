/*
 * Error envelope; the top-level "errors" array is parsed into a list of NetError, which is null
 * when the key is missing.
 */
package com.lanleria.gvnnexxid.network.model.root;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.util.ArrayList;

/**
 * <p><b>Package:</b> com.lanleria.gvnnexxid.network.model.root </p>
 *
 */
public class NetErrorResponse extends BaseModel {

    @SerializedName("errors")
    public ArrayList<NetError> errors;

}
