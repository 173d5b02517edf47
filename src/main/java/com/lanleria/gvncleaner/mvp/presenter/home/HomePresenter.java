/*
 * Sends the booking-related requests for a home screen through HomeConnector: current job, paged
 * booking lists, available bookings and several status changes. Each result goes to one
 * PresenterListener. On success the listener gets the cast response data with an empty message and
 * code 0. On failure it gets the first error's uiMessage and code with null data. The status
 * requests, general, accepted, in progress and completed, all report through the same
 * onUpdateStatus callback. Every request repeats itself with the same arguments after a token
 * refresh, once the new token is saved. Unauthorized signals are turned into broadcasts on the
 * stored context.
 */
package com.lanleria.gvncleaner.mvp.presenter.home;

import android.content.Context;

import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.mvp.model.api.StatusResponse;
import com.lanleria.gvncleaner.mvp.model.api.booking.BookingsResponse;
import com.lanleria.gvncleaner.mvp.model.api.booking.CurrentResponse;
import com.lanleria.gvncleaner.mvp.model.usual.booking.BookingsListData;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Current;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Status;
import com.lanleria.gvncleaner.mvp.presenter.root.BasePresenter;
import com.lanleria.gvncleaner.network.connector.HomeConnector;
import com.lanleria.gvnnexxid.network.connector.NexIDConnector;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;

/**
 * การจัดการเกี่ยวเนื่องกับการเรียก API ต่างๆ
 */
public class HomePresenter extends BasePresenter {
    /**
     * Every callback checks this for null before reporting, so clearing it with setListener(null)
     * silently drops results that arrive later.
     */
    private PresenterListener listener;
    private Context context;
    private NexIDConnector nexIDConnector;
    private HomeConnector homeConnector;

    /**
     * Each callback receives a success flag, a message that is empty on success, an error code
     * that is 0 on success, and data that is null on failure.
     */
    public interface PresenterListener {
        void onGetCurrent(boolean success, String message, int code, Current data);

        void onGetBookings(boolean success, String message, int code, BookingsListData data);

        void onGetBookingsAvailable(boolean success, String message, int code, BookingsListData data);

        void onUpdateStatus(boolean success, String message, int code, Status data);
    }

    /**
     * Creates its own connectors per presenter; the context is used only for the unauthorized
     * broadcasts.
     */
    public HomePresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.nexIDConnector = new NexIDConnector();
        this.homeConnector = new HomeConnector();
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * ฟังก์ชั่นที่ใช้เรียก API ดึงข้อมูลงานปัจจุบัน
     */
    public void getCurrent() {
        homeConnector.getCurrent(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null) {
                    // The unread-notification count from the response metadata is written to the
                    // shared GVNGlobalStorage singleton before the listener hears of the result.
                    // Because this sits inside the null check, a detached listener means the
                    // stored count is not updated either.
                    GVNGlobalStorage.getInstance().notificationUnread = result.metaData.unreadNotifications;
                    listener.onGetCurrent(true, "", 0, ((CurrentResponse) result).data);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    // Only the first error entry is read, for both the message and the code, so
                    // the errors list must not be empty.
                    listener.onGetCurrent(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                // Unlike the other requests here, the retry is skipped when no listener is
                // attached. The new token is still saved first.
                if (listener != null) {
                    getCurrent();
                }
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(context);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String message) {
                sendUnAuthorizeBroadcast(context, message);
            }
        });
    }

    /**
     * ฟังก์ชั่นที่ใช้เรียก API ดึงรายการ booking
     */
    public void getBookings(int pageIndex, int pageSize) {
        // pageIndex and pageSize go to the connector unchanged; no range check is made here.
        homeConnector.getBookings(pageIndex, pageSize, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null) {
                    listener.onGetBookings(true, "", 0, ((BookingsResponse) result).data);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onGetBookings(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                // Repeats the request with the same page values after the token is stored. No
                // retry count is kept, so every refresh callback starts one more request.
                getBookings(pageIndex, pageSize);
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(context);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String message) {
                sendUnAuthorizeBroadcast(context, message);
            }
        });
    }

    /**
     * ฟังก์ชั่นที่ใช้เรียก API ดึงรายการ booking ที่ว่างอยู่
     */
    public void getBookingsAvailable(int pageIndex, int pageSize) {
        // Same flow and argument handling as getBookings, but the result goes to
        // onGetBookingsAvailable, so a listener can keep the two lists apart.
        homeConnector.getBookingsAvailable(pageIndex, pageSize, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null) {
                    listener.onGetBookingsAvailable(true, "", 0, ((BookingsResponse) result).data);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onGetBookingsAvailable(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                getBookingsAvailable(pageIndex, pageSize);
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(context);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String message) {
                sendUnAuthorizeBroadcast(context, message);
            }
        });
    }

    /**
     * ฟังก์ชั่นที่ใช้เรียก API อัพเดทสถานะของ booking
     */
    public void updateStatus(String bookingId, int statusId) {
        // statusId is passed through as given; this class does not check which values are allowed.
        homeConnector.updateStatus(bookingId, statusId, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                // A null result reports nothing at all, so in that case the listener hears neither
                // success nor failure. The same guard appears in every status request below.
                if (listener != null && result != null) {
                    listener.onUpdateStatus(true, "", 0, ((StatusResponse) result).data);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onUpdateStatus(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                // Resends the same booking id and statusId after the token is stored.
                updateStatus(bookingId, statusId);
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(context);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String message) {
                sendUnAuthorizeBroadcast(context, message);
            }
        });

    }

    /**
     * ฟังก์ชั่นที่ใช้เรียก API รับงาน booking
     */
    public void updateStatusAccepted(String bookingId) {
        // Shares onUpdateStatus with the other status requests, so the callback itself does not
        // say which request finished. Callers that start several at once must track that on their
        // side.
        homeConnector.updateStatusAeepted(bookingId, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null && result != null) {
                    listener.onUpdateStatus(true, "", 0, ((StatusResponse) result).data);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onUpdateStatus(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                updateStatusAccepted(bookingId);
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(context);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String message) {
                sendUnAuthorizeBroadcast(context, message);
            }
        });
    }

    /**
     * ฟังก์ชั่นที่ใช้เรียก API ปิดงาน booking พร้อมหมายเหตุ
     */
    public void updateStatusCompleted(String bookingId, String comment) {
        // The comment text goes to the connector with the booking id. A retry after a token
        // refresh resends the same comment.
        homeConnector.updateStatusCompleted(bookingId, comment, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null && result != null) {
                    listener.onUpdateStatus(true, "", 0, ((StatusResponse) result).data);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onUpdateStatus(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                updateStatusCompleted(bookingId,comment);
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(context);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String message) {
                sendUnAuthorizeBroadcast(context, message);
            }
        });
    }

    /**
     * ฟังก์ชั่นที่ใช้เรียก API เริ่มงาน booking
     */
    public void updateStatusInprogress(String bookingId){
        // Uses the same success, failure and retry handling as the other status requests, sending
        // only the booking id.
        homeConnector.updateStatusInprogress(bookingId, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null && result != null) {
                    listener.onUpdateStatus(true, "", 0, ((StatusResponse) result).data);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onUpdateStatus(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                // Retries with the same id once the refreshed token is saved; each refresh
                // callback starts another request.
                updateStatusInprogress(bookingId);
            }

            @Override
            public void onSendUnAuthorizeBroadcast() {
                sendUnAuthorizeBroadcast(context);
            }

            @Override
            public void onSendUnAuthorizeBroadcast(String message) {
                sendUnAuthorizeBroadcast(context, message);
            }
        });
    }

}
