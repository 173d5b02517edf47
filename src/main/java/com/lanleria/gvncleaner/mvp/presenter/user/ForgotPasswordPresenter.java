/*
 * Requests a password reset for a phone number through a NexIDConnector and reports the outcome to
 * a PresenterListener as a success flag plus an error message and code. The request carries device
 * details read from the GVNApplication singleton, together with the server app id and secret key
 * from ApiConstants. A token refresh stores the new token and sends the same reset again, and
 * unauthorized events go to the BasePresenter broadcast helpers.
 */
package com.lanleria.gvncleaner.mvp.presenter.user;

import android.content.Context;

import com.lanleria.gvncleaner.application.GVNApplication;
import com.lanleria.gvncleaner.mvp.presenter.root.BasePresenter;
import com.lanleria.gvncleaner.network.net.ApiConstants;
import com.lanleria.gvnnexxid.network.connector.NexIDConnector;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;

public class ForgotPasswordPresenter extends BasePresenter {

    private NexIDConnector nexIDConnector;
    private Context context;
    /**
     * Checked for null each time a callback fires, so clearing it through setListener silences
     * later replies.
     */
    private PresenterListener listener;

    public interface PresenterListener {
        void onResetPasswordDone(boolean isSuccess, String errorMessage, int errorCode);
    }

    public ForgotPasswordPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.nexIDConnector = new NexIDConnector();
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public void resetPasswordNexID(String phone) {
        // Device fields are read from the application singleton on every call, so a repeated
        // request picks up their current values.
        nexIDConnector.requestNexIDResetPassword(GVNApplication.getInstance().advertisingId,
                GVNApplication.getInstance().OS,
                GVNApplication.getInstance().Version,
                GVNApplication.getInstance().DeviceToken,
                GVNApplication.getInstance().getApplicationContext(),
                ApiConstants.getServerAppId(),
                ApiConstants.getServerSecretKey(),
                phone,
                new BaseService.OnRequestCallback() {
                    @Override
                    public void onSuccess(NetSuccessResponse result) {
                        // The response body is not inspected. Any success is reported with an
                        // empty message and code 0.
                        if (listener != null)
                            listener.onResetPasswordDone(true, "", 0);
                    }

                    @Override
                    public void onFail(NetErrorResponse netErrorResponse) {
                        // Only the first entry of the error list is reported.
                        if (listener != null)
                            listener.onResetPasswordDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code);
                    }

                    @Override
                    public void onRefreshTokenDone(NexIDToken nexIDToken) {
                        // The phone parameter is captured by the callback, so the retry resends
                        // the same number with a fresh callback.
                        mNexIDPreferences.saveAccessToken(nexIDToken);
                        resetPasswordNexID(phone);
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
