/*
 * Earnings payload read by Gson: a current balance, day, week and year totals, and per-day and
 * per-month entries.
 */
package com.lanleria.gvncleaner.mvp.model.api.earning;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvncleaner.mvp.model.usual.earning.Earning;
import com.lanleria.gvnnexxid.network.model.root.NetData;

import java.util.ArrayList;

public class EarningData extends NetData {

    @SerializedName("currentBalance")
    public float currentBalance;

    @SerializedName("totalDayEarning")
    public long totalDayEarning;

    @SerializedName("totalWeekEarning")
    public long totalWeekEarning;

    @SerializedName("totalYearEarning")
    public long totalYearEarning;

    /**
     * Gson leaves a missing primitive at 0 and a missing list at null, so a sparse reply reads as
     * zero totals and null lists.
     */
    @SerializedName("days")
    public ArrayList<Earning> days;

    @SerializedName("months")
    public ArrayList<Earning> months;

}
