/*
 * Holds one earning entry, an amount and a date as longs, which Gson fills from the "amount" and
 * "date" JSON keys.
 */
package com.lanleria.gvncleaner.mvp.model.usual.earning;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

public class Earning extends BaseModel {
    @SerializedName("amount")
    public long amount;

    @SerializedName("date")
    public long date;
}
