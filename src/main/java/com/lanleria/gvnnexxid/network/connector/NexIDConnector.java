/*
 * Wraps the account endpoints (sign-up, login, token refresh, password reset, password change and
 * logout) as callback-based calls on top of the inherited BaseService helpers. Each request method
 * builds a JSON body shaped {"data": {...}} and posts it to an ApiConstants endpoint through
 * _post, _postRefresh or _postWithAuth. It answers through the caller's OnRequestCallback: Gson
 * parses login and refresh replies, other successes report null, and failures pass through
 * handleServerError. The inherited isRefresh flag is the only state this class writes. Logout
 * failures go through handleRequestError, which may start requestNexIDRefreshToken itself and
 * routes session and account error codes to the unauthorized broadcast callbacks.
 */
package com.lanleria.gvnnexxid.network.connector;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.common.login.NexIDLoginResponse;
import com.lanleria.gvnnexxid.network.model.common.refreshToken.NexIDRefreshTokenResponse;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.ApiConstants;
import com.lanleria.gvnnexxid.network.net.BaseService;
import com.lanleria.gvnnexxid.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own; gson, isRefresh, the post helpers and handleServerError are
 * inherited.
 */
public class NexIDConnector extends BaseService {

    public NexIDConnector() {
        super();
    }

    /**
     * Sends the sign-up form. dateOfBirth is put as a JSON number, so 123456789 is sent as
     * 123456789 and not as a string. A successful reply is parsed into NexIDLoginResponse, the
     * same type login uses. Every failure, including an unauthorized one, becomes the
     * NetErrorResponse given to onFail, with no token-refresh handling.
     */
    public void requestNexIDSignup(String advertisingId,
                                   String OS,
                                   String Version,
                                   String DeviceToken,
                                   Context context,
                                   String xAppID,
                                   String xSecretKey,
                                   String fullName,
                                   String phoneNumber,
                                   String gender,
                                   String password,
                                   long dateOfBirth,
                                   String email,
                                   final OnRequestCallback callback) {
        // Every request body wraps its fields in an inner object under the key "data"; bodyData is
        // the outer object that gets posted.
        JSONObject bodyData = new JSONObject();

        JSONObject data = new JSONObject();

        try {
            data.put("fullName", fullName);
            data.put("phoneNumber", phoneNumber);
            data.put("gender", gender);
            data.put("email", email);
            data.put("password", password);
            data.put("dateOfBirth", dateOfBirth);

            bodyData.put("data", data);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request below is still sent with whatever
            // was added before it was thrown; the other request methods behave the same way.
            e.printStackTrace();
        }

        // The four device values and context lead every helper call in this class. Here the app id
        // and secret key follow them, then the endpoint constant and the body.
        _post(advertisingId, OS, Version, DeviceToken, context, xAppID, xSecretKey, ApiConstants.NEXID_SIGNUP, bodyData, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonObject) {
                // The reply JSONObject is turned back into a string so that Gson can map it onto
                // the response class.
                NexIDLoginResponse response = gson.fromJson(jsonObject.toString(), NexIDLoginResponse.class);
                callback.onSuccess(response);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                callback.onFail(handleServerError(context, error));
            }
        });
    }

    /**
     * Sends the user name under the key "login". For example, userName "u1" gives
     * {"data":{"login":"u1","password":...}}. A successful reply is parsed into
     * NexIDLoginResponse, just as sign-up does.
     */
    public void requestNexIDLogin(String advertisingId,
                                  String OS,
                                  String Version,
                                  String DeviceToken,
                                  Context context,
                                  String xAppID,
                                  String xSecretKey,
                                  String userName,
                                  String password,
                                  final OnRequestCallback callback) {
        JSONObject bodyData = new JSONObject();

        JSONObject data = new JSONObject();

        try {
            data.put("login", userName);
            data.put("password", password);

            bodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _post(advertisingId, OS, Version, DeviceToken, context, xAppID, xSecretKey, ApiConstants.NEXID_LOGIN, bodyData, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonObject) {
                NexIDLoginResponse response = gson.fromJson(jsonObject.toString(), NexIDLoginResponse.class);
                callback.onSuccess(response);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                callback.onFail(handleServerError(context, error));
            }
        });
    }

    /**
     * Exchanges refreshToken for a new token through _postRefresh rather than _post. On failure, a
     * first error whose code is HTTP_CODE_UNAUTHORIZED goes to onSendUnAuthorizeBroadcast instead
     * of onFail, so onFail never sees that code from here.
     */
    public void requestNexIDRefreshToken(String advertisingId,
                                         String OS,
                                         String Version,
                                         String DeviceToken,
                                         Context context,
                                         String xAppID,
                                         String xSecretKey,
                                         String refreshToken,
                                         final OnRequestCallback callback) {
        // This is set before sending and cleared once the refresh has answered, success or
        // failure, so the connector sends again.
        isRefresh = true;
        JSONObject bodyData = new JSONObject();

        JSONObject data = new JSONObject();

        try {
            data.put("refreshToken", refreshToken);

            bodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _postRefresh(advertisingId, OS, Version, DeviceToken, context, xAppID, xSecretKey, ApiConstants.NEXID_REFRESH_TOKEN, bodyData, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonObject) {
                // The flag is cleared before the callback runs, so any request the callback starts
                // already sees isRefresh as false.
                isRefresh = false;
                NexIDRefreshTokenResponse response = gson.fromJson(jsonObject.toString(), NexIDRefreshTokenResponse.class);
                callback.onSuccess(response);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                isRefresh = false;
                // Only the first entry of errors decides the route; handleServerError is evaluated
                // again if onFail is chosen.
                if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_UNAUTHORIZED) {
                    callback.onSendUnAuthorizeBroadcast();
                } else {
                    callback.onFail(handleServerError(context, error));
                }
            }
        });
    }

    /**
     * Starts a password reset for the given login; the body carries only that key. On success the
     * caller receives no response object. A first error of HTTP_CODE_UNAUTHORIZED becomes
     * onSendUnAuthorizeBroadcast, and every other failure goes to onFail.
     */
    public void requestNexIDResetPassword(String advertisingId,
                                          String OS,
                                          String Version,
                                          String DeviceToken,
                                          Context context,
                                          String xAppID,
                                          String xSecretKey,
                                          String username,
                                          final OnRequestCallback callback) {
        JSONObject bodyData = new JSONObject();

        JSONObject data = new JSONObject();

        try {
            data.put("login", username);

            bodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _post(advertisingId, OS, Version, DeviceToken, context, xAppID, xSecretKey, ApiConstants.NEXID_FORGOT_PASSWORD, bodyData, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonObject) {
                // The reply body is ignored, and onSuccess receives null.
                callback.onSuccess(null);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_UNAUTHORIZED) {
                    callback.onSendUnAuthorizeBroadcast();
                } else {
                    callback.onFail(handleServerError(context, error));
                }
            }
        });
    }

    /**
     * An authenticated call: the access token goes to _postWithAuth in place of the app id and
     * secret key. Every failure, including an expired token, goes straight to onFail; unlike
     * logout, no refresh is attempted here.
     */
    public void requestNexIDChangePassword(String advertisingId,
                                           String OS,
                                           String Version,
                                           String DeviceToken,
                                           Context context,
                                           String token,
                                           String oldPassword,
                                           String newPassword,
                                           final OnRequestCallback callback) {
        JSONObject bodyData = new JSONObject();

        JSONObject data = new JSONObject();

        try {
            data.put("oldPassword", oldPassword);
            data.put("newPassword", newPassword);


            bodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _postWithAuth(advertisingId, OS, Version, DeviceToken, context, token, ApiConstants.NEXID_CHANGE_PASSWORD, bodyData, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonObject) {
                callback.onSuccess(null);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                callback.onFail(handleServerError(context, error));
            }
        });
    }

    /**
     * xAppID, xSecretKey and refreshToken are not used by the logout call itself. They are
     * only used if the failure needs a token refresh.
     */
    public void requestLogout(String advertisingId,
                              String OS,
                              String Version,
                              String DeviceToken,
                              Context context,
                              String xAppID,
                              String xSecretKey,
                              String token,
                              String refreshToken,
                              final OnRequestCallback callback) {
        // Logout posts an empty JSON object; only the token and the device values go with it.
        JSONObject bodyData = new JSONObject();

        _postWithAuth(advertisingId, OS, Version, DeviceToken, context, token, ApiConstants.NEXID_LOGOUT, bodyData, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonObject) {
                // As with the password calls, the caller gets null rather than a parsed reply.
                callback.onSuccess(null);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                handleRequestError(advertisingId, OS, Version, DeviceToken, context, xAppID, xSecretKey, refreshToken, error, callback);
            }
        });
    }

    // On an expired token (301) the token is refreshed; session errors are reported as unauthorized
    protected void handleRequestError(String advertisingId,
                                      String OS,
                                      String Version,
                                      String DeviceToken,
                                      Context context,
                                      String xAppID,
                                      String xSecretKey,
                                      String refreshTotken,
                                      VolleyError error,
                                      final OnRequestCallback callback) {
        // The code is logged inside its own try, so an exception while reading it is only printed
        // and the dispatch below still runs.
        try {
            LogUtils.log("code http: " + handleServerError(context, error).errors.get(0).code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Every branch compares only the first error's code. If reading it throws, for example
            // on an empty errors list, the catch below prints the exception and no callback method
            // is reached.
            if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_TOKEN_EXPIRED) {
                // An expired access token starts a refresh with refreshTotken. Its outcome reaches
                // the caller later through the inner callback, not as a return from this method.
                requestNexIDRefreshToken(advertisingId, OS, Version, DeviceToken, context, xAppID, xSecretKey, refreshTotken, new OnRequestCallback() {
                    @Override
                    public void onSuccess(NetSuccessResponse result) {
                        // The failed request is not sent again here; the caller only receives the
                        // new token from result.nexIDToken and has to repeat the request itself.
                        callback.onRefreshTokenDone(result.nexIDToken);
                    }

                    @Override
                    public void onFail(NetErrorResponse netErrorResponse) {
                        // The routing mirrors the outer chain below, except that
                        // HTTP_CODE_TOKEN_AUTHORIZATION_FAIL is not checked here, so that code
                        // falls through to onFail. Session codes give the plain broadcast, while
                        // the four account-state codes pass the server's uiMessage along.
                        if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_TOKEN_REVOKED) {
                            callback.onSendUnAuthorizeBroadcast();
                        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_REFRESH_TOKEN_NOT_FOUND) {
                            callback.onSendUnAuthorizeBroadcast();
                        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_REFRESH_TOKEN_REVOKED) {
                            callback.onSendUnAuthorizeBroadcast();
                        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_UNAUTHORIZED) {
                            callback.onSendUnAuthorizeBroadcast();
                        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_NOT_EXIST) {
                            callback.onSendUnAuthorizeBroadcast(netErrorResponse.errors.get(0).uiMessage);
                        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_NOT_VERIFY) {
                            callback.onSendUnAuthorizeBroadcast(netErrorResponse.errors.get(0).uiMessage);
                        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_WAS_LOCKED) {
                            callback.onSendUnAuthorizeBroadcast(netErrorResponse.errors.get(0).uiMessage);
                        } else if (netErrorResponse.errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_WAS_REMOVED) {
                            callback.onSendUnAuthorizeBroadcast(netErrorResponse.errors.get(0).uiMessage);
                        } else {
                            callback.onFail(netErrorResponse);
                        }
                    }

                    // The inner callback is only fed by requestNexIDRefreshToken's own paths. A
                    // 401 from the refresh goes to onSendUnAuthorizeBroadcast, which passes it on
                    // to the caller.
                    @Override
                    public void onRefreshTokenDone(NexIDToken nexIDToken) {

                    }

                    @Override
                    public void onSendUnAuthorizeBroadcast() {
                        callback.onSendUnAuthorizeBroadcast();
                    }

                    @Override
                    public void onSendUnAuthorizeBroadcast(String msg) {
                        callback.onSendUnAuthorizeBroadcast(msg);
                    }
                });
            } else if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_TOKEN_REVOKED) {
                callback.onSendUnAuthorizeBroadcast();
            } else if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_REFRESH_TOKEN_NOT_FOUND) {
                callback.onSendUnAuthorizeBroadcast();
            } else if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_TOKEN_AUTHORIZATION_FAIL) {
                callback.onSendUnAuthorizeBroadcast();
            } else if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_REFRESH_TOKEN_REVOKED) {
                callback.onSendUnAuthorizeBroadcast();
            } else if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_UNAUTHORIZED) {
                callback.onSendUnAuthorizeBroadcast();
            } else if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_NOT_EXIST) {
                // Account-state codes hand the error's uiMessage to the broadcast. For example, a
                // removed account delivers the server's text instead of a bare unauthorized
                // signal.
                callback.onSendUnAuthorizeBroadcast(handleServerError(context, error).errors.get(0).uiMessage);
            } else if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_NOT_VERIFY) {
                callback.onSendUnAuthorizeBroadcast(handleServerError(context, error).errors.get(0).uiMessage);
            } else if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_WAS_LOCKED) {
                callback.onSendUnAuthorizeBroadcast(handleServerError(context, error).errors.get(0).uiMessage);
            } else if (handleServerError(context, error).errors.get(0).code == ApiConstants.HTTP_CODE_ACCOUNT_WAS_REMOVED) {
                callback.onSendUnAuthorizeBroadcast(handleServerError(context, error).errors.get(0).uiMessage);
            } else {
                // Any other code is reported to onFail with the parsed error.
                callback.onFail(handleServerError(context, error));
            }
        } catch (Exception e) {
            // Exceptions from reading the error, or from a callback invoked synchronously above,
            // end here and are only printed.
            e.printStackTrace();
        }
    }
}
