/*
 * Gson-mapped notification payload: each public field takes the JSON key named in its
 * @SerializedName, so changing an annotation string changes which key is read or written.
 */
package com.lanleria.gvncleaner.notification.model;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

public class NotificationBody extends BaseModel implements Serializable{
    @SerializedName("title") public String title;
    @SerializedName("message") public String message;
    @SerializedName("eid") public String eid;
    @SerializedName("type") public String type;
    @SerializedName("notification_id") public String notificationId;
    @SerializedName("created_date") public long createdDate;
}
