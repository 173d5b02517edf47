/*
 * Holds one notification as Gson reads it from JSON, binding each public field to the key named in
 * its @SerializedName. It is Serializable, so the whole object can be written with Java
 * serialization.
 */
package com.lanleria.gvnnexxid.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationData implements Serializable {
    @SerializedName("uid")
    public String uid;
    @SerializedName("userId")
    public String userId;
    @SerializedName("subjectId")
    public String subjectId;

    @SerializedName("type")
    public String type;
    @SerializedName("subjectType")
    public String subjectType;

    /**
     * Gson leaves this at the boolean default, false, when the key is absent from the JSON.
     */
    @SerializedName("isRead")
    public boolean isRead;


    @SerializedName("message")
    public String message;
    @SerializedName("title")
    public String title;
    @SerializedName("status")
    public int status;
    @SerializedName("createdAt")
    public long createdAt;
}
