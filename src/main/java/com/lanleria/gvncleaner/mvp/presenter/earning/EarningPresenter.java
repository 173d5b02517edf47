/*
 * Requests earning data for a day or for a year through UserConnector and hands the result to one
 * PresenterListener. Both requests share the same callback shape. Success carries the cast
 * EarningData with an empty message. Failure carries the first error's uiMessage and null data,
 * with no error code passed on. After a token refresh the new token is saved and the same request
 * is sent again, and unauthorized signals become broadcasts on the stored context.
 */
package com.lanleria.gvncleaner.mvp.presenter.earning;

import android.content.Context;

import com.lanleria.gvncleaner.mvp.model.api.earning.EarningData;
import com.lanleria.gvncleaner.mvp.model.api.earning.EarningSuccessResponse;
import com.lanleria.gvncleaner.mvp.presenter.root.BasePresenter;
import com.lanleria.gvncleaner.network.connector.UserConnector;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;
import com.lanleria.gvnnexxid.utils.DateUtils;

public class EarningPresenter extends BasePresenter {

    private UserConnector userConnector;
    /**
     * May be null; each result is then dropped, so setListener(null) detaches a caller without
     * stopping a request already sent.
     */
    private PresenterListener callback;
    private Context context;

    public interface PresenterListener {

        /**
         * isSuccess false always comes with null data in this class, so check the flag before
         * reading data.
         */
        void onRequestEarningComplete(boolean isSuccess, String message, EarningData data);


    }

    public EarningPresenter(Context context, PresenterListener listener) {
        this.callback = listener;
        this.userConnector = new UserConnector();
        this.context = context;
    }

    public void setListener(PresenterListener listener) {
        this.callback = listener;
    }


    /**
     * The date value goes to the connector unchanged, unlike getEarningYear, which first reduces
     * it to a year number.
     */
    public void getEarningDate(long date) {
        userConnector.getEarningDate(date, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (callback != null) {
                    callback.onRequestEarningComplete(true, "", ((EarningSuccessResponse) result).earningData);
                }

            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (callback != null) {
                    // Reads only the first error entry, so the errors list must hold at least one
                    // item; its code is not forwarded.
                    callback.onRequestEarningComplete(false, netErrorResponse.errors.get(0).uiMessage, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                // The token is saved before the request repeats with the same date; no retry count
                // is kept, so every refresh callback starts one more request.
                getEarningDate(date);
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
     * date is passed through DateUtils.getYearStringByInterval and parsed as an integer; a string
     * that is not a plain number makes Integer.valueOf throw NumberFormatException before any
     * request is sent.
     */
    public void getEarningYear(long date) {
        userConnector.getEarningYear(Integer.valueOf(DateUtils.getYearStringByInterval(date)), new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (callback != null) {
                    callback.onRequestEarningComplete(true, "", ((EarningSuccessResponse) result).earningData);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (callback != null) {
                    callback.onRequestEarningComplete(false, netErrorResponse.errors.get(0).uiMessage, null);
                }
            }

            @Override
            public void onRefreshTokenDone(NexIDToken nexIDToken) {
                mNexIDPreferences.saveAccessToken(nexIDToken);
                // The retry passes the original date, so the year string is derived and parsed
                // again rather than reused.
                getEarningYear(date);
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
