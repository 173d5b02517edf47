/*
 * Payload that holds one NotificationData under the JSON key "notification"; NotificationListData
 * is the array form.
 */
package com.lanleria.gvnnexxid.network.model.notification;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.network.model.root.NetData;
import com.lanleria.gvnnexxid.notification.NotificationData;

public class NotificationSingerData extends NetData {

    @SerializedName("notification")
    public NotificationData notificationData;

}
