package com.lanleria.gvncleaner.mvp.model.api.earning;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

/**
 * Gson model for an earnings response; the JSON "data" object is read into earningData.
 */
public class EarningSuccessResponse extends NetSuccessResponse {

    @SerializedName("data")
    public EarningData earningData;

}
