/*
 * Holds one notification record for Gson. Each public field is filled from the JSON key in its
 * @SerializedName, with created read as a long and status as an int.
 */
package com.lanleria.gvncleaner.notification.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationData implements Serializable{
    @SerializedName("title") public String title;
    @SerializedName("userId") public String userId;
    @SerializedName("message") public String message;
    @SerializedName("type") public String type;
    @SerializedName("subjectId") public String subjectId;
    @SerializedName("uid") public String uid;
    @SerializedName("created") public long created;
    @SerializedName("isRead") public boolean isRead;
    @SerializedName("subjectType") public String subjectType;
    @SerializedName("status") public int status;
}
