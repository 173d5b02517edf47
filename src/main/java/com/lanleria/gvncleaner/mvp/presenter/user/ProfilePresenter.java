/*
 * Fetches the signed-in user's profile through a UserConnector, caches it in the GVNGlobalStorage
 * singleton and passes it to a PresenterListener. A token refresh saves the new token to the
 * inherited preferences and repeats the request. Unauthorized events are forwarded to the
 * BasePresenter broadcast helpers with the stored context.
 */
package com.lanleria.gvncleaner.mvp.presenter.user;

import android.content.Context;

import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.mvp.model.api.user.ProfileResponse;
import com.lanleria.gvncleaner.mvp.model.usual.user.Profile;
import com.lanleria.gvncleaner.mvp.presenter.root.BasePresenter;
import com.lanleria.gvncleaner.network.connector.UserConnector;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;

public class ProfilePresenter extends BasePresenter {

    private UserConnector userConnector;
    private Context context;
    /**
     * Read when the callback fires. Setting it to null through setListener means later replies are
     * ignored and nothing is cached.
     */
    private PresenterListener listener;

    public interface PresenterListener {
        void onGetProfileDone(boolean isSuccess, String errorMessage, int errorCode, Profile profile);
    }

    public ProfilePresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.userConnector = new UserConnector();
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public void getProfile() {
        userConnector.requestUserProfile(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null) {
                    // A reply without a body or data still reports isSuccess true, with a null
                    // profile. The cast assumes the connector returns a ProfileResponse.
                    if (result != null && ((ProfileResponse) result).data != null) {
                        // The profile is cached before the listener is called, so onGetProfileDone
                        // can already read it from global storage.
                        GVNGlobalStorage.getInstance().setProfile(((ProfileResponse) result).data);
                        listener.onGetProfileDone(true, "", 0, ((ProfileResponse) result).data);
                    } else
                        listener.onGetProfileDone(true, "", 0, null);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                // Only the first error entry's message and code are passed on.
                if (listener != null)
                    listener.onGetProfileDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                // Stores the refreshed token, then repeats the whole request with a new callback.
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
