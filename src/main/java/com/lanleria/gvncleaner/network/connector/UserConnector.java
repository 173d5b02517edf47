/*
 * Client calls for the signed-in user's profile, location, settings, notifications and earnings.
 * Each public method fills an ApiConstants path template and, for posts, a JSON body wrapped as
 * {"data": {...}}. It then calls one of the inherited request helpers with two callbacks. The
 * success callback maps the JSON reply with gson into a typed response for callback.onSuccess, and
 * every failure callback hands the VolleyError to the inherited handleRequestError.
 * requestConfigSettings alone uses the helper without "WithAuth" in its name.
 */
package com.lanleria.gvncleaner.network.connector;

import com.android.volley.VolleyError;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.mvp.model.api.earning.EarningSuccessResponse;
import com.lanleria.gvncleaner.mvp.model.api.user.ProfileResponse;
import com.lanleria.gvncleaner.mvp.model.usual.user.User;
import com.lanleria.gvncleaner.network.net.ApiConstants;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;
import com.lanleria.gvnnexxid.model.api.config.ConfigResponse;
import com.lanleria.gvnnexxid.model.api.setting.UserSettingResponse;
import com.lanleria.gvnnexxid.model.usual.setting.UserSetting;
import com.lanleria.gvnnexxid.network.model.notification.NotificationListSuccessResponse;
import com.lanleria.gvnnexxid.network.model.notification.NotificationResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-call state: each method builds its own request and callbacks, so calls do not
 * depend on one another's order.
 */
public class UserConnector extends BaseConnector {
    NexIDPreferences mNexIDPreferences = new NexIDPreferences();

    /**
     * Fetches the profile. A settings block in its metaData is stored in GVNGlobalStorage before
     * the caller is told, so code run from onSuccess already sees the new setting.
     */
    public void requestUserProfile(final BaseService.OnRequestCallback callback) {
        _getWithAuth(ApiConstants.USER_PROFILE, new BaseService.CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonResponse) {
                ProfileResponse profileResponse = gson.fromJson(jsonResponse.toString(), ProfileResponse.class);
                if (profileResponse != null && profileResponse.metaData.setting != null) {
                    GVNGlobalStorage.getInstance().setConfigSetting(profileResponse.metaData.setting);
                }
                callback.onSuccess(profileResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError volleyError) {
                handleRequestError(volleyError, callback);
            }
        });
    }

    /**
     * Sends the coordinates as {"data":{"coordinates":[...]}}, in the order the list holds them;
     * the reply is read as a bare NetSuccessResponse.
     */
    public void updateClientLocation(ArrayList<Double> loglat, final BaseService.OnRequestCallback callback) {
        try {
            JSONObject requestData = new JSONObject();
            // The list's toString gives text that JSONArray can parse: a list of 106.7 and 10.8
            // prints as "[106.7, 10.8]" and becomes a two-number array. If parsing throws, the
            // JSONException is only logged and neither callback is called.
            requestData.put("coordinates", new JSONArray(loglat.toString()));
            JSONObject requestParam = new JSONObject();
            requestParam.put("data", requestData);
            _postWithAuth(ApiConstants.USER_PROFILE_UPDATE_LOCATION, requestParam, new BaseService.CallBackSuccess() {
                @Override
                public void doAction(JSONObject jsonResponse) {
                    NetSuccessResponse response = gson.fromJson(jsonResponse.toString(), NetSuccessResponse.class);
                    callback.onSuccess(response);
                }
            }, new BaseService.CallBackFail() {
                @Override
                public void doAction(VolleyError volleyError) {
                    handleRequestError(volleyError, callback);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the whole User, serialized by gson, as {"data":{"profile":{...}}} to the same path
     * requestUserProfile reads, and reads the reply as a ProfileResponse.
     */
    public void updateUserProfile(User user, final BaseService.OnRequestCallback callback) {
        JSONObject requestParam = new JSONObject();
        JSONObject requestData = new JSONObject();

        try {
            // Going through gson makes the User's field names the profile keys. If this throws,
            // the catch only logs it and the request still goes out with whatever was put so far,
            // possibly an empty object.
            JSONObject userJson = new JSONObject(gson.toJson(user));

            requestData.put("profile", userJson);
            requestParam.put("data", requestData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        _postWithAuth(ApiConstants.USER_PROFILE, requestParam, new BaseService.CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonResponse) {
                ProfileResponse profileResponse = gson.fromJson(jsonResponse.toString(), ProfileResponse.class);
                callback.onSuccess(profileResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError volleyError) {
                handleRequestError(volleyError, callback);
            }
        });
    }


    /**
     * Reads the user's settings from the SETTING path, the same path requestConfigSettings reads,
     * but maps the reply to UserSettingResponse.
     */
    public void getSettings(final BaseService.OnRequestCallback callback) {
        _getWithAuth(ApiConstants.SETTING, new BaseService.CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonResponse) {
                UserSettingResponse userSettingResponse = gson.fromJson(jsonResponse.toString(), UserSettingResponse.class);
                callback.onSuccess(userSettingResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError volleyError) {
                handleRequestError(volleyError, callback);
            }
        });
    }

    /**
     * Writes settings as {"data":{"userSettings":{...}}} to the SETTING path and reads the reply
     * as UserSettingResponse, like getSettings; a JSON error here behaves as in updateUserProfile.
     */
    public void setSettings(UserSetting userSetting, final BaseService.OnRequestCallback callback) {
        JSONObject requestParam = new JSONObject();
        JSONObject requestData = new JSONObject();

        try {
            JSONObject userSettingJson = new JSONObject(gson.toJson(userSetting));
            requestData.put("userSettings", userSettingJson);
            requestParam.put("data", requestData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        _postWithAuth(ApiConstants.SETTING, requestParam, new BaseService.CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonResponse) {
                UserSettingResponse userSettingResponse = gson.fromJson(jsonResponse.toString(), UserSettingResponse.class);
                callback.onSuccess(userSettingResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError volleyError) {
                handleRequestError(volleyError, callback);
            }
        });
    }

    public void getNotifications(int page, int size, final BaseService.OnRequestCallback callback) {
        // page and size fill the template's first and second placeholders, in that order.
        _getWithAuth(String.format(ApiConstants.GET_NOTIFICATIONS, page, size), new BaseService.CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonResponse) {
                NotificationListSuccessResponse notificationResponse = gson.fromJson(jsonResponse.toString(), NotificationListSuccessResponse.class);
                callback.onSuccess(notificationResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError volleyError) {
                handleRequestError(volleyError, callback);
            }
        });
    }

    public void deleteNotification(String notificationId, final BaseService.OnRequestCallback callback) {
        JSONObject requestParam = new JSONObject();
        // The delete carries an empty JSON object as its body; the id goes only into the path.
        _deleteWithAuth(String.format(ApiConstants.DELETE_NOTIFICATION, notificationId), requestParam, new BaseService.CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonResponse) {
                NetSuccessResponse notificationResponse = gson.fromJson(jsonResponse.toString(), NetSuccessResponse.class);
                callback.onSuccess(notificationResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError volleyError) {
                handleRequestError(volleyError, callback);
            }
        });
    }

    public void getEarningDate(long timestamp, final BaseService.OnRequestCallback callback) {
        // timestamp is formatted into the path exactly as given; this method neither rounds it nor
        // checks its unit.
        _getWithAuth(String.format(ApiConstants.EARNING_DATE, timestamp), new BaseService.CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonResponse) {
                EarningSuccessResponse earningResponse = gson.fromJson(jsonResponse.toString(), EarningSuccessResponse.class);
                callback.onSuccess(earningResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError volleyError) {
                handleRequestError(volleyError, callback);
            }
        });
    }

    public void getEarningYear(int year, final BaseService.OnRequestCallback callback) {
        // Same reply type as getEarningDate, with the year placed in the path instead of a
        // timestamp.
        _getWithAuth(String.format(ApiConstants.EARNING_YEAR, year), new BaseService.CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonResponse) {
                EarningSuccessResponse earningResponse = gson.fromJson(jsonResponse.toString(), EarningSuccessResponse.class);
                callback.onSuccess(earningResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError volleyError) {
                handleRequestError(volleyError, callback);
            }
        });
    }

    public void getNotificationById(String notificationId, final BaseService.OnRequestCallback callback) {
        // Returns a single NotificationResponse for one id, unlike the paged list from
        // getNotifications.
        _getWithAuth(String.format(ApiConstants.GET_NOTIFICATIONS_BY_ID, notificationId), new BaseService.CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonResponse) {
                NotificationResponse notificationResponse = gson.fromJson(jsonResponse.toString(), NotificationResponse.class);
                callback.onSuccess(notificationResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError volleyError) {
                handleRequestError(volleyError, callback);
            }
        });
    }

    public void requestConfigSettings(final BaseService.OnRequestCallback callback) {
        // Uses _get instead of _getWithAuth on the SETTING path and maps the reply to
        // ConfigResponse; failures still go through handleRequestError.
        _get(ApiConstants.SETTING, new BaseService.CallBackSuccess() {
            @Override
            public void doAction(JSONObject jsonResponse) {
                ConfigResponse configResponse = gson.fromJson(jsonResponse.toString(), ConfigResponse.class);
                callback.onSuccess(configResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError volleyError) {
                handleRequestError(volleyError, callback);
            }
        });
    }

}
