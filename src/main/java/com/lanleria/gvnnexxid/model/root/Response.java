/*
 * Holds a server error code and a user-facing message, read from the snake_case keys error_code
 * and ui_message.
 */
package com.lanleria.gvnnexxid.model.root;

import com.google.gson.annotations.SerializedName;

public class Response extends BaseModel {

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("ui_message")
    public String message;

    public Response() {

    }
}
