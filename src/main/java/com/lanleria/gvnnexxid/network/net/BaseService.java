/*
 * Builds Volley JSON requests for POST, GET, PUT and DELETE, attaches headers, and passes each one
 * with its url to the application's request queue. The reply goes to a CallBackSuccess or
 * CallBackFail supplied by the caller. Methods without "WithAuth" in the name sign with Basic
 * credentials built by getAuthorization from an app id and a secret. The WithAuth methods send the
 * caller's token as a Bearer value instead. The shared isRefresh flag gates every sender except
 * _postRefresh. handleServerError turns the VolleyError handed to a fail callback into a
 * NetErrorResponse whose first error carries a message fit for display.
 */
package com.lanleria.gvnnexxid.network.net;

import android.content.Context;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.lanleria.gvnnexxid.R;
import com.lanleria.gvnnexxid.application.GVNApplication;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.root.NetError;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseService {

    /**
     * Created once in the constructor and used by handleServerError to parse error bodies into
     * NetErrorResponse.
     */
    protected Gson gson;
    /**
     * Content-Type and Platform, set once in the constructor. Each getHeaders call copies them
     * into a map of its own request and adds advertisingId, OS, DeviceToken, Version and
     * authorization there, so requests sent at the same time keep their own values.
     */
    private HashMap<String, String> headers = new HashMap<>();
    /**
     * While true, every request method except _postRefresh returns without queuing anything and
     * without calling either callback, so the caller gets no reply at all. The flag is read when a
     * method is called, not when Volley later performs the request.
     */
    public boolean isRefresh = false;
    public interface OnRequestCallback {
        void onSuccess(NetSuccessResponse response);
        void onFail(NetErrorResponse errors);
        void onRefreshTokenDone(NexIDToken nexIDToken);
        void onSendUnAuthorizeBroadcast(String message);
        void onSendUnAuthorizeBroadcast();

    }
    public BaseService() {
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Platform", "Android");
        gson = new Gson();
    }


    /**
     * Sends params as a JSON POST signed with Basic credentials. params must not be null, because
     * it is logged with toString() before the request is built. The header arguments are captured
     * by the anonymous request and read only when Volley asks for headers. A null value such as
     * DeviceToken is put into the map as it is.
     */
    protected void _post(String advertisingId, String OS, String Version,String DeviceToken,Context mContext, String serverAppId, String serverSecretKey, final String url, JSONObject params, final CallBackSuccess successBlock, final CallBackFail failBlock) {

        if(!isRefresh){
            LogUtils.logJson(params.toString());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.log("url:" + url);
                    LogUtils.logJson(response.toString());
                    successBlock.doAction(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    failBlock.doAction(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>(BaseService.this.headers);
                    headers.put("advertisingId", advertisingId);
                    headers.put("OS", OS);
                    headers.put("DeviceToken", DeviceToken);
                    headers.put("Version", Version);
                    // Example: serverAppId "app" and serverSecretKey "key" join to "app:key",
                    // which gives the header value "Basic YXBwOmtleQ==".
                    headers.put("authorization", "Basic " + getAuthorization(serverAppId, serverSecretKey));
                    LogUtils.log("headers " + headers.keySet().toString());
                    return headers;
                }
            };
            // The url is passed as the second argument here, the same kind of string that
            // removeRequestWithTag hands to cancelPendingRequests.
            GVNApplication.getInstance(mContext).addToRequestQueue(jsObjRequest, url);
        }
    }
    /**
     *POST
     */
    protected void _postRefresh(String advertisingId, String OS, String Version,String DeviceToken,Context mContext, String serverAppId, String serverSecretKey, final String url, JSONObject params, final CallBackSuccess successBlock, final CallBackFail failBlock) {

        // Builds the same request as _post but skips the isRefresh check, so it is queued even
        // while every other sender is held back.
        LogUtils.logJson(params.toString());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.log(" url:" + url);
                LogUtils.logJson(response.toString());
                successBlock.doAction(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failBlock.doAction(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>(BaseService.this.headers);
                headers.put("advertisingId", advertisingId);
                headers.put("OS", OS);
                headers.put("DeviceToken", DeviceToken);
                headers.put("Version", Version);
                headers.put("authorization", "Basic " + getAuthorization(serverAppId, serverSecretKey));
                LogUtils.log("headers " + headers.keySet().toString());
                return headers;
            }
        };
        GVNApplication.getInstance(mContext).addToRequestQueue(jsObjRequest, url);
    }

    /**
     * Same as _post, except that the caller's token goes into authorization as a Bearer value in
     * place of the Basic app credentials.
     */
    protected void _postWithAuth(String advertisingId, String OS, String Version, String DeviceToken,Context mContext, String token, final String url, JSONObject params, final CallBackSuccess successBlock, final CallBackFail failBlock) {
        if(!isRefresh){
            LogUtils.logJson(params.toString());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.log(" url:" + url);
                    LogUtils.logJson(response.toString());
                    successBlock.doAction(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    failBlock.doAction(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>(BaseService.this.headers);
                    headers.put("advertisingId", advertisingId);
                    headers.put("OS", OS);
                    headers.put("DeviceToken", DeviceToken);
                    headers.put("Version", Version);
                    // The token is concatenated unchanged. For example, "abc" gives "Bearer abc",
                    // and a null token gives "Bearer null" through string concatenation.
                    headers.put("authorization", "Bearer " + token);
                    LogUtils.log("headers " + headers.keySet().toString());
                    return headers;
                }
            };
            GVNApplication.getInstance(mContext).addToRequestQueue(jsObjRequest, url);
        }
    }

    /**
     * Sends a GET with a null JSON body and Basic credentials. It takes no params, so any query
     * has to be part of url already. Unlike the POST senders, its error listener prints the stack
     * trace before handing the error on.
     */
    protected void _get(String advertisingId, String OS, String Version, String DeviceToken,Context mContext,String serverAppId,String serverSecretKey, final String url, final CallBackSuccess successBlock, final CallBackFail failBlock) {
        if(!isRefresh){
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.log(" url:" + url);
                    LogUtils.logJson(response.toString());
                    successBlock.doAction(response);

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    failBlock.doAction(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>(BaseService.this.headers);
                    headers.put("advertisingId", advertisingId);
                    headers.put("OS", OS);
                    headers.put("DeviceToken", DeviceToken);
                    headers.put("Version", Version);
                    headers.put("authorization", "Basic " + getAuthorization(serverAppId, serverSecretKey));
                    LogUtils.log("headers " + headers.keySet().toString());
                    return headers;
                }
            };
            GVNApplication.getInstance(mContext).addToRequestQueue(jsObjRequest, url);
        }

    }

    /**
     * The Bearer-token counterpart of _get, with the same null body and the same stack-trace
     * printing on error.
     */
    protected void _getWithAuth(String advertisingId, String OS, String Version, String DeviceToken,Context mContext, String token, final String url, final CallBackSuccess successBlock, final CallBackFail failBlock) {
        if(!isRefresh){
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.log(" url:" + url);
                    LogUtils.logJson(response.toString());
                    successBlock.doAction(response);

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    failBlock.doAction(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>(BaseService.this.headers);
                    headers.put("advertisingId", advertisingId);
                    headers.put("OS", OS);
                    headers.put("DeviceToken", DeviceToken);
                    headers.put("Version", Version);
                    headers.put("authorization", "Bearer " + token);
                    LogUtils.log("headers " + headers.keySet().toString());
                    return headers;
                }
            };
            GVNApplication.getInstance(mContext).addToRequestQueue(jsObjRequest, url);
        }

    }

    /**
     * REST PUT
     */
    protected void _putWithAuth(String advertisingId, String OS, String Version, String DeviceToken,Context mContext, String token, final String url, JSONObject params, final CallBackSuccess successBlock, final CallBackFail failBlock) {

        // Sends params as the JSON body of a PUT with a Bearer token. params must be non-null,
        // since it is logged first.
        if(!isRefresh){
            LogUtils.logJson(params.toString());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.PUT, url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.log(" url:" + url);
                    LogUtils.logJson(response.toString());
                    successBlock.doAction(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    failBlock.doAction(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>(BaseService.this.headers);
                    headers.put("advertisingId", advertisingId);
                    headers.put("OS", OS);
                    headers.put("DeviceToken", DeviceToken);
                    headers.put("Version", Version);
                    headers.put("authorization", "Bearer " + token);
                    LogUtils.log("headers " + headers.keySet().toString());
                    return headers;
                }
            };
            GVNApplication.getInstance(mContext).addToRequestQueue(jsObjRequest, url);
        }
    }

    /**
     * REST DELETE
     */
    protected void _deleteWithAuth(String advertisingId, String OS, String Version, String DeviceToken,Context mContext, String token, final String url, JSONObject params, final CallBackSuccess successBlock, final CallBackFail failBlock) {

        // Sends a DELETE that still carries params as a JSON body, which must be non-null for the
        // log call. This is the only sender whose getHeaders does not log the header names.
        if(!isRefresh){
            LogUtils.logJson(params.toString());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.DELETE, url, params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.log(" url:" + url);
                    LogUtils.logJson(response.toString());
                    successBlock.doAction(response);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    failBlock.doAction(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>(BaseService.this.headers);
                    headers.put("advertisingId", advertisingId);
                    headers.put("OS", OS);
                    headers.put("DeviceToken", DeviceToken);
                    headers.put("Version", Version);
                    headers.put("authorization", "Bearer " + token);
                    return headers;
                }
            };
            GVNApplication.getInstance(mContext).addToRequestQueue(jsObjRequest, url);
        }
    }




    /**
     * Delegates to the application's cancelPendingRequests with the given tag. The request methods
     * above pass their url as the second argument to addToRequestQueue.
     */
    protected void removeRequestWithTag(Context mContext, String tag) {
        GVNApplication.getInstance(mContext).cancelPendingRequests(tag);
    }

    /**
     * Turns a Volley error into a NetErrorResponse whose first error carries a uiMessage for
     * display. Timeouts, connection failures, errors without a response (such as a body that is
     * not JSON) and status 500 get a fixed localized message. Any other response is parsed from
     * its body.
     */
    protected NetErrorResponse handleServerError(Context mContext, VolleyError volleyError) {
        // Starts with a fresh response and a single NetError. The first three branches put that
        // error into the response, while the last branch replaces the response with the parsed
        // body.
        NetErrorResponse netErrorResponse = new NetErrorResponse();
        NetError error = new NetError();
        // NoConnectionError is a kind of NetworkError in Volley, so the second test covers both
        // connection failures.
        if ((volleyError instanceof TimeoutError)) {
            error.uiMessage = mContext.getString(R.string.dialog_message_time_out);
            netErrorResponse.errors = new ArrayList<>();
            netErrorResponse.errors.add(error);
        } else if ((volleyError instanceof NoConnectionError) || (volleyError instanceof NetworkError)) {
            error.uiMessage = mContext.getString(R.string.dialog_message_no_internet_connection);
            netErrorResponse.errors = new ArrayList<>();
            netErrorResponse.errors.add(error);
        } else if (volleyError.networkResponse == null || volleyError.networkResponse.statusCode == 500) {
            error.uiMessage = mContext.getString(R.string.dialog_message_server_error);
            netErrorResponse.errors = new ArrayList<>();
            netErrorResponse.errors.add(error);
        } else {
            try {
                // The bytes are decoded with the platform's default charset.
                String json = new String(volleyError.networkResponse.data);
                // An empty body makes Gson return null, and that null is returned to the caller.
                // A body that is not the expected JSON gets the generic server-error text below.
                netErrorResponse = gson.fromJson(json, NetErrorResponse.class);
                // Only the first error is checked and given the fallback text. An empty errors
                // list makes get(0) throw, which lands in the catch and yields the generic
                // one-error response. Example: status 400 with body
                // {"errors":[{"message":"bad","uiMessage":""}]} keeps message "bad" and sets
                // uiMessage to the server-error string.
                if (netErrorResponse != null)
                    if (netErrorResponse.errors != null && (netErrorResponse.errors.get(0).uiMessage == null || netErrorResponse.errors.get(0).uiMessage.isEmpty()))
                        netErrorResponse.errors.get(0).uiMessage = mContext.getString(R.string.dialog_message_server_error);
                // When the parsed errors list is null, this get(0) throws and the catch replaces
                // the parsed response with the generic one.
                if (netErrorResponse != null)
                    LogUtils.log("netErrorResponse : " + netErrorResponse.errors.get(0).message + " - " + netErrorResponse.errors.get(0).uiMessage);
            } catch (Exception e) {
                // Gson syntax errors and the index or null failures from the lines above all end
                // up here, and the caller receives one error with the server-error text.
                e.printStackTrace();
                error.uiMessage = mContext.getString(R.string.dialog_message_server_error);
                netErrorResponse = new NetErrorResponse();
                netErrorResponse.errors = new ArrayList<>();
                netErrorResponse.errors.add(error);
            }
        }

        return netErrorResponse;
    }

    /**
     * Joins id and secret with a colon and Base64-encodes the bytes from getBytes(), which uses
     * the platform default charset. NO_WRAP keeps line breaks out of the result, so it fits on a
     * single header line.
     */
    protected String getAuthorization(String serverAppId, String serverSecretKey) {

        String message = serverAppId + ":" + serverSecretKey;
        String authorization = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);
        return authorization;
    }
    /**
     * Receives the JSON body of a successful reply after it has been logged along with the url.
     */
    public interface CallBackSuccess {
        void doAction(JSONObject jsonObject);
    }

    /**
     * Receives the raw Volley error unchanged. handleServerError can turn it into a displayable
     * message.
     */
    public interface CallBackFail {
        void doAction(VolleyError volleyError);
    }
}
