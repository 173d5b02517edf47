/*
 * Reads and writes the user's settings through UserConnector, and passes the UserSetting returned
 * by the server, or an error message and code, to a PresenterListener. getSetting and setSetting
 * share the listener, the Context and one connector; each call makes its own callback. A refreshed
 * token is saved in the inherited preferences and the same call is repeated, while unauthorized
 * signals become broadcasts on the stored Context. The listener is read when each response
 * arrives; if none is set, the result is dropped.
 */
package com.lanleria.gvncleaner.mvp.presenter.setting;

import android.content.Context;

import com.lanleria.gvncleaner.mvp.presenter.root.BasePresenter;
import com.lanleria.gvncleaner.network.connector.UserConnector;
import com.lanleria.gvnnexxid.model.api.setting.UserSettingResponse;
import com.lanleria.gvnnexxid.model.usual.setting.UserSetting;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;

public class SettingPresenter extends BasePresenter {
    private Context context;
    private PresenterListener listener;
    private UserConnector userConnector;

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * Constructor of SettingPresenter for get Context and listener.
     *
     * @param listener Listener to get call back data after finish request data from server
     * @param context  Activity need attach presenter
     */
    public SettingPresenter(PresenterListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
        userConnector = new UserConnector();
    }

    /**
     * Interface for get callback data from server
     */
    public interface PresenterListener {
        /**
         * data is null when isSuccess is false.
         */
        void onGetSetting(boolean isSuccess, String message, int errorCode, UserSetting data);

        /**
         * On success data holds the settings returned by the server after the write, not the
         * object passed to setSetting.
         */
        void onSetSetting(boolean isSuccess, String message, int errorCode, UserSetting data);
    }

    public void getSetting() {
        userConnector.getSettings(new BaseService.OnRequestCallback() {

            @Override
            public void onSuccess(NetSuccessResponse result) {
                // A null result or missing listener means no callback is made for the fetch.
                if (null != result && null != listener) {
                    // The cast relies on the connector delivering a UserSettingResponse; data must
                    // be non-null for userSettings to be read.
                    UserSettingResponse response = (UserSettingResponse) result;
                    listener.onGetSetting(true, "", 0, response.data.userSettings);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (null != listener) {
                    // Only the first error entry is reported, with null settings.
                    listener.onGetSetting(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                // getSetting takes no arguments, so the retry is the same fetch with the newly
                // saved token.
                getSetting();
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(context);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String broadcastMsg) {
                sendUnAuthorizeBroadcast(context, broadcastMsg);
            }
        });
    }

    /**
     * userSetting is captured so the retry after a token refresh sends the same object again.
     */
    public void setSetting(final UserSetting userSetting) {
        userConnector.setSettings(userSetting, new BaseService.OnRequestCallback() {

            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (null != result && null != listener) {
                    UserSettingResponse userSettingResponse = (UserSettingResponse) result;
                    // The listener gets the server's copy of the settings from the response.
                    listener.onSetSetting(true, "", 0, userSettingResponse.data.userSettings);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (null != listener) {
                    listener.onSetSetting(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                // The token is saved before the write repeats, so it is already stored when the
                // new request starts.
                mNexIDPreferences.saveAccessToken(nexIDToken);
                setSetting(userSetting);
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(context);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String broadcastMsg) {
                sendUnAuthorizeBroadcast(context, broadcastMsg);
            }
        });
    }
}
