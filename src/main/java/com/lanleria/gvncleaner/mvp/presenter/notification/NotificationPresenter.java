/*
 * Loads pages of notifications and deletes single notifications through UserConnector, reporting
 * each outcome through its own PresenterListener method. Both requests share the listener, the
 * Context and one connector, but each call builds its own callback. In every callback, success and
 * failure go to the listener, a refreshed token is saved in the inherited preferences before the
 * same request is sent again with its original arguments, and an unauthorized signal becomes a
 * broadcast on the stored Context. The listener is read when each response arrives, so a result is
 * silently dropped if it has been cleared.
 */
package com.lanleria.gvncleaner.mvp.presenter.notification;

import android.content.Context;

import com.lanleria.gvncleaner.mvp.presenter.root.BasePresenter;
import com.lanleria.gvncleaner.network.connector.UserConnector;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.notification.NotificationListSuccessResponse;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;
import com.lanleria.gvnnexxid.notification.NotificationData;

import java.util.ArrayList;

public class NotificationPresenter extends BasePresenter {
    private Context context;
    private PresenterListener listener;
    private UserConnector userConnector;

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * Constructor of NotificationPresenter for get Context and listener.
     *
     * @param listener Listener to get call back data after finish request data from server
     * @param context  Activity need attach presenter
     */
    public NotificationPresenter(PresenterListener listener, Context context) {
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
         * notifications is null whenever isSuccess is false, and message is empty with errorCode 0
         * on success.
         */
        void onGetNotifications(boolean isSuccess, String message, int errorCode,
                                ArrayList<NotificationData> notifications);

        void onDeleteNotification(boolean isSuccess, String message, int errorCode);
    }

    /**
     * page and pageSize are passed to the connector unchanged; both are captured so a token
     * refresh requests the very same page again.
     */
    public void getNotifications(final int page, final int pageSize) {
        userConnector.getNotifications(page, pageSize, new BaseService.OnRequestCallback() {

            @Override
            public void onSuccess(NetSuccessResponse result) {
                // A null result or missing listener produces no callback, so the caller receives
                // nothing for that page.
                if (null != result && null != listener) {
                    // The cast expects a NotificationListSuccessResponse, and the list is read
                    // through its data field, so a successful response must carry non-null data.
                    NotificationListSuccessResponse notificationListSuccessResponse =
                            (NotificationListSuccessResponse) result;
                    listener.onGetNotifications(true, "", 0,
                            notificationListSuccessResponse.data.notificationDatas);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (null != listener) {
                    // Only the first error is reported and the list argument is null.
                    listener.onGetNotifications(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                getNotifications(page, pageSize);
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
     * notificationId is captured so the delete can be repeated for the same notification after a
     * token refresh.
     */
    public void deleteNotification(final String notificationId) {
        userConnector.deleteNotification(notificationId, new BaseService.OnRequestCallback() {

            @Override
            public void onSuccess(NetSuccessResponse result) {
                // The delete result is only null-checked; nothing from its body reaches the
                // listener beyond the success flag.
                if (null != result && null != listener) {
                    listener.onDeleteNotification(true, "", 0);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (null != listener) {
                    // The first error entry supplies both the message and the code.
                    listener.onDeleteNotification(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                // The token is saved first, then the same notification is deleted again through a
                // fresh callback.
                mNexIDPreferences.saveAccessToken(nexIDToken);
                deleteNotification(notificationId);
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
