/*
 * Fetches a single notification by its id through UserConnector and hands either the notification
 * data or an error message and code to a PresenterListener. The request callback turns success
 * into a listener call carrying the data, and failure into one carrying a null payload. A
 * refreshed token is stored in the inherited preferences and the same lookup is issued again. An
 * unauthorized signal is turned into a broadcast sent with the Context given at construction.
 * Results go to whichever listener is set when the response arrives; if none is set they are
 * discarded.
 */
package com.lanleria.gvncleaner.mvp.presenter.notification;

import android.content.Context;

import com.lanleria.gvncleaner.mvp.presenter.root.BasePresenter;
import com.lanleria.gvncleaner.network.connector.UserConnector;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.notification.NotificationResponse;
import com.lanleria.gvnnexxid.network.model.notification.NotificationSingerData;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;

public class NotificationDetailPresenter extends BasePresenter {
    private Context context;
    private PresenterListener listener;
    private UserConnector userConnector;

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * Constructor of NotificationDetailPresenter for get Context and listener.
     *
     * @param listener Listener to get call back data after finish request data from server
     * @param context  Activity need attach presenter
     */
    public NotificationDetailPresenter(PresenterListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
        userConnector = new UserConnector();
    }

    /**
     * Interface for get callback data from server
     */
    public interface PresenterListener {
        void onGetNotificationById(boolean isSuccess, String message, int errorCode,
                                   NotificationSingerData notificationSingerData);
    }

    /**
     * uid is captured by the callback so the retry after a token refresh asks for the same
     * notification again.
     */
    public void getNotificationById(final String uid) {
        userConnector.getNotificationById(uid, new BaseService.OnRequestCallback() {

            @Override
            public void onSuccess(NetSuccessResponse result) {
                // A null result, or no attached listener, ends the request with no callback at
                // all. The cast relies on the connector delivering a NotificationResponse for this
                // call; any other success type would throw ClassCastException.
                if (null != result && null != listener) {
                    NotificationResponse notificationResponse = (NotificationResponse) result;
                    listener.onGetNotificationById(true, "", 0, notificationResponse.data);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (null != listener) {
                    // On failure the data argument is null, so listeners must check isSuccess
                    // before using it; only the first error entry is reported.
                    listener.onGetNotificationById(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                // The token is stored before the lookup repeats, so the new request starts with it
                // already saved.
                mNexIDPreferences.saveAccessToken(nexIDToken);
                getNotificationById(uid);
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
