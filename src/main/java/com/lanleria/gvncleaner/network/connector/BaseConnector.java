/*
 * Supplies connectors with request helpers that fill in the device fields the parent
 * NexIDConnector's calls need. Each helper reads the advertising id, OS, version, device token and
 * context from the GVNApplication singleton at call time. It then adds either the server app id
 * and secret key from ApiConstants, for unauthenticated calls, or the stored access token, for the
 * *WithAuth calls. handleRequestError hands failures to the parent's recovery variant when a
 * refresh token is stored, and the two broadcast helpers send a fixed-action local broadcast.
 */
package com.lanleria.gvncleaner.network.connector;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.lanleria.gvncleaner.application.GVNApplication;
import com.lanleria.gvncleaner.network.net.ApiConstants;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;
import com.lanleria.gvnnexxid.network.connector.NexIDConnector;
import com.lanleria.gvnnexxid.network.net.BaseService;

import org.json.JSONObject;

public class BaseConnector extends NexIDConnector {
    /**
     * Holds the stored access and refresh tokens; each *WithAuth helper and handleRequestError
     * query it on every call rather than keeping the token in a field.
     */
    protected NexIDPreferences mNexIDPreferences = new NexIDPreferences();

    /**
     * Unauthenticated POST: the client is identified by the server app id and secret key rather
     * than a user token, so it works before any token is stored.
     */
    protected void _post(String method, JSONObject jsonParams, BaseService.CallBackSuccess callBackSuccess, BaseService.CallBackFail callBackFail) {
        _post(GVNApplication.getInstance().advertisingId,
                GVNApplication.getInstance().OS,
                GVNApplication.getInstance().Version,
                GVNApplication.getInstance().DeviceToken,
                GVNApplication.getInstance().getApplicationContext(),
                ApiConstants.getServerAppId(),
                ApiConstants.getServerSecretKey(),
                method, jsonParams, callBackSuccess, callBackFail);
    }

    /**
     * Forwards the same device fields as _post, with the given app id and secret key, to the
     * parent's refresh variant.
     */
    protected void _postRefresh(String appId, String secretKey, String method, JSONObject jsonParams, BaseService.CallBackSuccess callBackSuccess, BaseService.CallBackFail callBackFail) {
        _postRefresh(GVNApplication.getInstance().advertisingId,
                GVNApplication.getInstance().OS,
                GVNApplication.getInstance().Version,
                GVNApplication.getInstance().DeviceToken,
                GVNApplication.getInstance().getApplicationContext(),
                appId,
                secretKey,
                method, jsonParams, callBackSuccess, callBackFail);
    }

    /**
     * Authenticated POST. When no token is stored the whole call is skipped: no request is sent
     * and neither callBackSuccess nor callBackFail runs, so the caller's callback hears nothing in
     * that case.
     */
    protected void _postWithAuth(String method, JSONObject jsonParams, BaseService.CallBackSuccess callBackSuccess, BaseService.CallBackFail callBackFail) {
        // The token is loaded once for this check and loaded again below to read its accessToken
        // value.
        if (mNexIDPreferences.loadAccessToken() != null) {
            _postWithAuth(GVNApplication.getInstance().advertisingId,
                    GVNApplication.getInstance().OS,
                    GVNApplication.getInstance().Version,
                    GVNApplication.getInstance().DeviceToken,
                    GVNApplication.getInstance().getApplicationContext(),
                    mNexIDPreferences.loadAccessToken().accessToken,
                    method, jsonParams, callBackSuccess, callBackFail);
        }
    }

    /**
     * Authenticated GET with no body; it follows the same skip-when-no-token rule as
     * _postWithAuth.
     */
    protected void _getWithAuth(String method, BaseService.CallBackSuccess callBackSuccess, BaseService.CallBackFail callBackFail) {
        if (mNexIDPreferences.loadAccessToken() != null) {
            _getWithAuth(GVNApplication.getInstance().advertisingId,
                    GVNApplication.getInstance().OS,
                    GVNApplication.getInstance().Version,
                    GVNApplication.getInstance().DeviceToken,
                    GVNApplication.getInstance().getApplicationContext(),
                    mNexIDPreferences.loadAccessToken().accessToken,
                    method, callBackSuccess, callBackFail);
        }
    }

    /**
     * Unauthenticated GET, sent with the same app id and secret key as _post.
     */
    protected void _get(String method, BaseService.CallBackSuccess callBackSuccess, BaseService.CallBackFail callBackFail) {
        _get(GVNApplication.getInstance().advertisingId,
                GVNApplication.getInstance().OS,
                GVNApplication.getInstance().Version,
                GVNApplication.getInstance().DeviceToken,
                GVNApplication.getInstance().getApplicationContext(),
                ApiConstants.getServerAppId(),
                ApiConstants.getServerSecretKey(),
                method, callBackSuccess, callBackFail);
    }

    /**
     * Authenticated PUT; without a stored token no request is sent and neither callback runs.
     */
    protected void _putWithAuth(String method, JSONObject jsonParams, BaseService.CallBackSuccess callBackSuccess, BaseService.CallBackFail callBackFail) {
        if (mNexIDPreferences.loadAccessToken() != null) {
            _putWithAuth(GVNApplication.getInstance().advertisingId,
                    GVNApplication.getInstance().OS,
                    GVNApplication.getInstance().Version,
                    GVNApplication.getInstance().DeviceToken,
                    GVNApplication.getInstance().getApplicationContext(),
                    mNexIDPreferences.loadAccessToken().accessToken,
                    method, jsonParams, callBackSuccess, callBackFail);
        }
    }


    /**
     * Authenticated DELETE that still carries a JSON body; without a stored token no request is
     * sent and neither callback runs.
     */
    protected void _deleteWithAuth(String method, JSONObject jsonParams, BaseService.CallBackSuccess callBackSuccess, BaseService.CallBackFail callBackFail) {
        if (mNexIDPreferences.loadAccessToken() != null) {
            _deleteWithAuth(GVNApplication.getInstance().advertisingId,
                    GVNApplication.getInstance().OS,
                    GVNApplication.getInstance().Version,
                    GVNApplication.getInstance().DeviceToken,
                    GVNApplication.getInstance().getApplicationContext(),
                    mNexIDPreferences.loadAccessToken().accessToken,
                    method, jsonParams, callBackSuccess, callBackFail);
        }
    }

    /**
     * Recovery needs both a stored token and its refresh token. If either is missing there is
     * nothing to recover, and the callback is told of the failure.
     */
    protected void handleRequestError(VolleyError error, BaseService.OnRequestCallback callback) {
        if (mNexIDPreferences.loadAccessToken() != null && mNexIDPreferences.loadAccessToken().refreshToken != null) {
            // Hands the server app id, secret key and stored refresh token to the parent's
            // variant, which decides how to use them along with the error and callback.
            handleRequestError(GVNApplication.getInstance().advertisingId,
                    GVNApplication.getInstance().OS, GVNApplication.getInstance().Version,
                    GVNApplication.getInstance().DeviceToken,
                    GVNApplication.getInstance().getApplicationContext(),
                    ApiConstants.getServerAppId(),
                    ApiConstants.getServerSecretKey(),
                    mNexIDPreferences.loadAccessToken().refreshToken,
                    error, callback);
        } else {
            // handleServerError turns the Volley error into the value onFail receives, using the
            // application instance as its context.
            callback.onFail(handleServerError(GVNApplication.getInstance(), error));
        }
    }

    /**
     * Broadcast inside this app only (LocalBroadcastManager): only receivers whose filter matches
     * this exact action string and the default category get it, so the action must stay in step
     * with the receiver registration.
     */
    protected void sendUnAuthorizeBroadcast(Context mContext) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction("com.lanleria.gvncleaner.receiver.UnauthorizeReceiver");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Sends the same broadcast as the one-argument form, plus the message under the extra key
     * TRANSIT_MESSAGE_ERROR, which the receiver must read by that exact key.
     */
    protected void sendUnAuthorizeBroadcast(Context mContext, String message) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction("com.lanleria.gvncleaner.receiver.UnauthorizeReceiver");
        intent.putExtra("TRANSIT_MESSAGE_ERROR", message);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
