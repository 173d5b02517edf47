/*
 * Success envelope whose "data" key holds a NotificationListData, next to the inherited links,
 * meta and token.
 */
package com.lanleria.gvnnexxid.network.model.notification;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;

public class NotificationListSuccessResponse extends NetSuccessResponse {

    @SerializedName("data")
    public NotificationListData data;

}
