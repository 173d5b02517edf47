/*
 * Fetches the details of one booking by id through HomeConnector and reports the outcome to a
 * PresenterListener. Success passes the BookingDetails from the cast response with an empty
 * message and code 0. Failure passes the first error's uiMessage and code with null data. When the
 * token is refreshed, the new token is saved and the same id is requested again. Unauthorized
 * signals become broadcasts on the stored context, the only use of it here.
 */
package com.lanleria.gvncleaner.mvp.presenter.booking;

import android.content.Context;

import com.lanleria.gvncleaner.mvp.model.api.booking.BookingDetailsResponse;
import com.lanleria.gvncleaner.mvp.model.usual.booking.BookingDetails;
import com.lanleria.gvncleaner.mvp.presenter.root.BasePresenter;
import com.lanleria.gvncleaner.network.connector.HomeConnector;
import com.lanleria.gvnnexxid.network.connector.NexIDConnector;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;

/**
 *  จัดการเกี่ยวเนื่องกับ API ที่เกี่ยวกับ booking
 */
public class BookingPresenter extends BasePresenter {
    private PresenterListener listener;
    private Context context;
    private NexIDConnector nexIDConnector;
    private HomeConnector homeConnector;

    public interface PresenterListener {
        /**
         * data is null whenever isSuccess is false, and errorCode is 0 on success.
         */
        void onGetBookingById(boolean isSuccess, String message, int errorCode, BookingDetails data);
    }

    public BookingPresenter(PresenterListener listener, Context context){
        this.listener = listener;
        this.context = context;
        this.nexIDConnector = new NexIDConnector();
        this.homeConnector = new HomeConnector();
    }

    public void setListener(PresenterListener listener){
        this.listener = listener;
    }

    public void getBooKingById(String bookingId){
        homeConnector.getBookingById(bookingId, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                // With a null listener the result is dropped, so setListener(null) detaches a
                // caller without cancelling the request.
                if(listener != null){
                    listener.onGetBookingById(true, "", 0, ((BookingDetailsResponse) result).data);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if(listener != null){
                    // Only the first error entry is read, for both message and code, so the errors
                    // list must not be empty.
                    listener.onGetBookingById(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                // Repeats the request with the same id once the new token is stored; no retry
                // count is kept, so each refresh callback starts one more request.
                getBooKingById(bookingId);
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
