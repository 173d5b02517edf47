/*
 * Holds the app-wide links and contacts from the config reply's data.settings as raw strings: the
 * become-cleaner and cleaner-level pages, the feedback email, the policy page, the contact phone,
 * customer and cleaner store links for each platform, and a Facebook page. Gson matches keys
 * case-sensitively, so becomeCleanerURL and cleanerLevelsUrl must keep their differing casing.
 */
package com.lanleria.gvnnexxid.model.usual.setting;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

public class ConfigSetting extends BaseModel implements Serializable {

    @SerializedName("becomeCleanerURL")
    public String becomeCleanerURL;

    @SerializedName("cleanerLevelsUrl")
    public String cleanerLevelsUrl;

    @SerializedName("feedbackEmail")
    public String feedbackEmail;

    @SerializedName("policyUrl")
    public String policyUrl;

    @SerializedName("contactPhone")
    public String contactPhone;

    @SerializedName("customerIosUrl")
    public String customerIosUrl;

    @SerializedName("cleanerIosUrl")
    public String cleanerIosUrl;

    @SerializedName("customerAndroidUrl")
    public String customerAndroidUrl;

    @SerializedName("cleanerAndroidUrl")
    public String cleanerAndroidUrl;

    @SerializedName("facebookPage")
    public String facebookPage;

}
