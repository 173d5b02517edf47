/*
 * Signs a user in with phone and password through a NexIDConnector and loads the user's profile
 * through a UserConnector, reporting each step to a PresenterListener. A successful login stores
 * the returned access token in the inherited preferences and the NexID user info in the
 * GVNGlobalStorage singleton. A successful profile fetch caches the profile there as well. Login
 * never calls getProfile itself, so the profile is fetched only when the caller invokes it. Every
 * callback checks the listener for null when it fires, and unauthorized events are forwarded to
 * the BasePresenter broadcast helpers with the stored context.
 */
package com.lanleria.gvncleaner.mvp.presenter.user;

import android.content.Context;

import com.lanleria.gvncleaner.application.GVNApplication;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.application.GVNPreferences;
import com.lanleria.gvncleaner.mvp.model.api.user.ProfileResponse;
import com.lanleria.gvncleaner.mvp.model.usual.user.Profile;
import com.lanleria.gvncleaner.mvp.presenter.root.BasePresenter;
import com.lanleria.gvncleaner.network.connector.UserConnector;
import com.lanleria.gvncleaner.network.net.ApiConstants;
import com.lanleria.gvnnexxid.network.connector.NexIDConnector;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.common.login.NexIDLoginData;
import com.lanleria.gvnnexxid.network.model.common.login.NexIDLoginResponse;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;

public class LoginPresenter extends BasePresenter {

    private GVNPreferences GVNPreferences;
    private UserConnector userConnector;
    private NexIDConnector nexIDConnector;
    private Context context;
    /**
     * Replaceable through setListener. Callbacks read the current value, so a reply is delivered
     * to whichever listener is attached when it arrives, or dropped if none is.
     */
    private PresenterListener listener;

    public interface PresenterListener {
        void onLoginNexIDDone(boolean isSuccess, String errorMessage, int errorCode, NexIDLoginData nexIDLoginData);

        void onRefreshTokenDone();

        void onGetProfileDone(boolean isSuccess, String errorMessage, int errorCode, Profile profile);
    }

    public LoginPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.GVNPreferences = new GVNPreferences(context);
        this.userConnector = new UserConnector();
        this.nexIDConnector = new NexIDConnector();
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the credentials together with device details from the GVNApplication singleton and the
     * app id and secret key from ApiConstants. The outcome arrives only through onLoginNexIDDone.
     */
    public void login(String phone, String password) {
        nexIDConnector.requestNexIDLogin(GVNApplication.getInstance().advertisingId,
                GVNApplication.getInstance().OS,
                GVNApplication.getInstance().Version,
                GVNApplication.getInstance().DeviceToken,
                GVNApplication.getInstance().getApplicationContext(),
                ApiConstants.getServerAppId(),
                ApiConstants.getServerSecretKey(),
                phone,
                password,
                new BaseService.OnRequestCallback() {
                    @Override
                    public void onSuccess(NetSuccessResponse result) {
                        if (listener != null) {
                            // A success without a body or data is still reported as success, with
                            // null login data, and in that case nothing is saved. The same happens
                            // when no listener is attached, because the saving steps sit inside
                            // the listener check.
                            if (result != null && ((NexIDLoginResponse) result).data != null) {
                                NexIDLoginResponse nexIDLoginResponse = (NexIDLoginResponse) result;
                                // The token is saved before the listener is told, so it is already
                                // stored when onLoginNexIDDone runs.
                                mNexIDPreferences.saveAccessToken(nexIDLoginResponse.nexIDToken);
                                listener.onLoginNexIDDone(true, "", 0, nexIDLoginResponse.data);
                                // This runs after the listener returns, so the NexID user info is
                                // not yet in global storage during onLoginNexIDDone.
                                GVNGlobalStorage.getInstance().setNexIDUserInfo(nexIDLoginResponse.data.nexIDUser);
                            } else
                                listener.onLoginNexIDDone(true, "", 0, null);
                        }
                    }

                    @Override
                    public void onFail(NetErrorResponse netErrorResponse) {
                        // Reports only the first error entry's message and code, with null login
                        // data.
                        if (listener != null)
                            listener.onLoginNexIDDone(false, netErrorResponse.errors.get(0).uiMessage,
                                    netErrorResponse.errors.get(0).code,
                                    null);
                    }

                    @Override
                    public void onRefreshTokenDone(NexIDToken nexIDToken) {
                        // Unlike the refresh handler in getProfile, this one only stores the token
                        // and does not resend the login.
                        mNexIDPreferences.saveAccessToken(nexIDToken);
                    }

                    @Override
                    public void onSendUnAuthorizeBroadcast() {
                        sendUnAuthorizeBroadcast(context);
                    }

                    @Override
                    public void onSendUnAuthorizeBroadcast(String errorMessage) {
                        sendUnAuthorizeBroadcast(context, errorMessage);
                    }
                });
    }

    /**
     * Here the order is the reverse of login: the profile is cached in global storage first and
     * the listener is told afterwards.
     */
    public void getProfile() {
        userConnector.requestUserProfile(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null) {
                    // Success with a null body or null data is reported as success with a null
                    // profile. The cast assumes the connector delivers a ProfileResponse.
                    if (result != null && ((ProfileResponse) result).data != null) {
                        GVNGlobalStorage.getInstance().setProfile(((ProfileResponse) result).data);
                        listener.onGetProfileDone(true, "", 0, ((ProfileResponse) result).data);
                    } else
                        listener.onGetProfileDone(true, "", 0, null);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                // Only the first error entry is forwarded, always with a null profile.
                if (listener != null)
                    listener.onGetProfileDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                // The new token is stored before the profile request is sent again, so each
                // refresh triggers one more request.
                mNexIDPreferences.saveAccessToken(nexIDToken);
                getProfile();
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(context);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String errorMessage) {
                sendUnAuthorizeBroadcast(context, errorMessage);
            }
        });
    }
}
