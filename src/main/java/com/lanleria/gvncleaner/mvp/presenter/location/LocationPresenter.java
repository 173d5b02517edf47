/*
 * Sends the device's coordinates to the server through UserConnector and reports the outcome to a
 * PresenterListener as a success flag, a message and an error code. The request callback routes
 * each server outcome: success and failure go to the listener, a refreshed token is saved in the
 * inherited preferences and the same update is sent again, and an unauthorized signal becomes a
 * broadcast on the stored Context. The listener field is read when the response arrives, so
 * setListener can swap or clear it while a request is in flight; with no listener the result is
 * dropped.
 */
package com.lanleria.gvncleaner.mvp.presenter.location;

import android.content.Context;

import com.lanleria.gvncleaner.mvp.presenter.root.BasePresenter;
import com.lanleria.gvncleaner.network.connector.UserConnector;
import com.lanleria.gvnnexxid.network.connector.NexIDConnector;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;

import java.util.ArrayList;

public class LocationPresenter extends BasePresenter {
    private Context context;
    private PresenterListener listener;
    private NexIDConnector nexIDConnector;
    private UserConnector userConnector;

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * Constructor of LocationPresenter for get Context and listener.
     *
     * @param listener Listener to get call back data after finish request data from server
     * @param context  Activity need attach presenter
     */
    public LocationPresenter(PresenterListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
        nexIDConnector = new NexIDConnector();
        userConnector = new UserConnector();
    }

    /**
     * Interface for get callback data from server
     */
    public interface PresenterListener {
        void onUpdateLocationDone(boolean isSuccess, String message, int errorCode);
    }

    /**
     * loglat is captured by the callback so that the retry after a token refresh resends exactly
     * the same list; the presenter itself keeps no count of retries.
     */
    public void updateLocation(final ArrayList<Double> loglat) {
        userConnector.updateClientLocation(loglat, new BaseService.OnRequestCallback() {

            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (null != listener) {
                    // Success is reported with an empty message and code 0; the response body is
                    // not read.
                    listener.onUpdateLocationDone(true, "", 0);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (null != listener) {
                    // Only the first entry of the error list is reported, so a failure response
                    // must hold at least one error.
                    listener.onUpdateLocationDone(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                // Saving the token first means it is already in preferences when the repeated
                // request starts.
                mNexIDPreferences.saveAccessToken(nexIDToken);
                updateLocation(loglat);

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
