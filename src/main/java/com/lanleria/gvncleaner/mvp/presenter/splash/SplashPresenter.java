/*
 * Drives the splash screen's two startup requests: it fetches the user profile and the remote
 * config settings through a UserConnector and reports each outcome to a PresenterListener. Each
 * request installs an anonymous callback that turns success, failure, token refresh and
 * unauthorized events into listener calls or into the broadcast helpers inherited from
 * BasePresenter. A refreshed token is saved to the inherited preferences and the same request is
 * then sent again. A successful profile is also cached in the GVNGlobalStorage singleton.
 */
package com.lanleria.gvncleaner.mvp.presenter.splash;

import android.content.Context;

import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.application.GVNPreferences;
import com.lanleria.gvncleaner.mvp.model.api.user.ProfileResponse;
import com.lanleria.gvncleaner.mvp.model.usual.user.Profile;
import com.lanleria.gvncleaner.mvp.presenter.root.BasePresenter;
import com.lanleria.gvncleaner.network.connector.UserConnector;
import com.lanleria.gvnnexxid.model.api.config.ConfigResponse;
import com.lanleria.gvnnexxid.model.usual.setting.ConfigSetting;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;

public class SplashPresenter extends BasePresenter {

    private GVNPreferences NSSPreferences;
    private UserConnector userConnector;
    private Context mContext;
    /**
     * The callbacks read this field when they fire, not when the request starts. A listener
     * swapped in through setListener before the reply arrives still gets the result, and null
     * means the result is dropped.
     */
    private PresenterListener listener;

    public interface PresenterListener {
        void onConfigDone(boolean isSuccess, String errorMessage, int errorCode, ConfigSetting configSetting);
        void onGetProfileDone(boolean isSuccess, String errorMessage, int errorCode, Profile profile);
    }

    public SplashPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.mContext = context;
        this.NSSPreferences = new GVNPreferences(mContext);
        this.userConnector = new UserConnector();
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * The result reaches the caller only through onGetProfileDone, never as a return value.
     */
    public void getProfile() {
        userConnector.requestUserProfile(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null) {
                    // A success with a null body or null data is still reported with isSuccess
                    // true and a null profile, so listeners must handle both. The cast assumes the
                    // connector hands back a ProfileResponse for this request.
                    if (result != null && ((ProfileResponse) result).data != null) {
                        // The profile is cached before the listener runs, so onGetProfileDone can
                        // already read it from global storage. Nothing is cached when no listener
                        // is attached.
                        GVNGlobalStorage.getInstance().setProfile(((ProfileResponse) result).data);
                        listener.onGetProfileDone(true, "", 0, ((ProfileResponse) result).data);
                    } else
                        listener.onGetProfileDone(true, "", 0, null);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                // Only the first error entry's message and code are passed on, always with a null
                // profile.
                if (listener != null)
                    listener.onGetProfileDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                // Stores the refreshed token, then repeats the whole request with a new callback,
                // so each refresh leads to one more profile request.
                mNexIDPreferences.saveAccessToken(nexIDToken);
                getProfile();
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(mContext);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String errorMessage) {
                sendUnAuthorizeBroadcast(mContext, errorMessage);
            }
        });
    }

    public void getConfigSettings() {
        userConnector.requestConfigSettings(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null) {
                    // Only the settings part of the config data is forwarded. A missing body or
                    // missing data still counts as success, with null settings.
                    if (result != null && ((ConfigResponse) result).data != null)
                        listener.onConfigDone(true, "", 0, ((ConfigResponse) result).data.settings);
                    else
                        listener.onConfigDone(true, "", 0, null);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                // As with the profile request, only the first error entry is reported.
                if (listener != null)
                    listener.onConfigDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                // Saves the new token before repeating the config request, the same order
                // getProfile uses.
                mNexIDPreferences.saveAccessToken(nexIDToken);
                getConfigSettings();
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(mContext);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String errorMessage) {
                sendUnAuthorizeBroadcast(mContext, errorMessage);
            }
        });
    }
}
