/*
 * Success envelope for a single notification, with its "data" key parsed into
 * NotificationSingerData.
 */
package com.lanleria.gvnnexxid.network.model.notification;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

public class NotificationResponse extends NetSuccessResponse {

    @SerializedName("data")
    public NotificationSingerData data;

}
