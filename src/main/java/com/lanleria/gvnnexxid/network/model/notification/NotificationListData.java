/*
 * Payload of a notification list reply; the "notifications" JSON array becomes an ArrayList of
 * NotificationData, and it stays null if the key is absent.
 */
package com.lanleria.gvnnexxid.network.model.notification;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.network.model.root.NetData;
import com.lanleria.gvnnexxid.notification.NotificationData;

import java.util.ArrayList;

public class NotificationListData extends NetData {

    @SerializedName("notifications")
    public ArrayList<NotificationData> notificationDatas;

}
