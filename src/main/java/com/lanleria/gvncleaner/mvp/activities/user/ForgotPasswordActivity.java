/*
 * Runs the screen where a user enters a phone number to request a password reset. onCreate sets
 * the layout, and initView creates the presenter and attaches the keyboard listener. The resend
 * button and the keyboard action both go through checkResend, which validates the trimmed number,
 * stores it in phone and calls resetPassword. resetPassword opens a loading dialog and asks the
 * presenter for the reset. The presenter answers through presenterListener, which closes that
 * dialog and shows a success or failure dialog, and onDestroy detaches that listener from the
 * presenter.
 */
package com.lanleria.gvncleaner.mvp.activities.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.mvp.activities.root.SwipeBackActivity;
import com.lanleria.gvncleaner.mvp.presenter.user.ForgotPasswordPresenter;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;

public class ForgotPasswordActivity extends SwipeBackActivity implements TextView.OnEditorActionListener {

    @InjectView(R.id.tvForgotTitle)
    TextView tvForgotTitle;
    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.btnResendPassword)
    Button btnResendPassword;
    @InjectView(R.id.tvDescription)
    TextView tvDescription;
    @InjectView(R.id.tvForCustomers)
    TextView tvForCustomers;

    /**
     * Holds the last validated, trimmed number; the Retry button in the failure dialog resends
     * this stored value instead of reading etPhone again.
     */
    private String phone;
    /**
     * Created in initView, so resetPassword depends on initView having run first; onDestroy clears
     * its listener and drops the reference.
     */
    private ForgotPasswordPresenter forgotPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (forgotPasswordPresenter != null) {
            forgotPasswordPresenter.setListener(null);
            forgotPasswordPresenter = null;
        }
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD_ITALIC, tvForgotTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD, btnResendPassword);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, etPhone);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvDescription);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvForCustomers);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        forgotPasswordPresenter = new ForgotPasswordPresenter(presenterListener, mContext);
        etPhone.setOnEditorActionListener(this);
    }

    @OnClick(R.id.btnResendPassword)
    public void onClickBtnResendPassword() {
        checkResend();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Because && binds tighter than ||, this fires on the search or done IME action, or on a
        // non-null Enter key-down event. Returning true consumes the action so it is not handled
        // further.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            checkResend();
            return true;
        }
        return false;
    }

    private void checkResend() {
        // Example: "  0123456789 " becomes "0123456789", ten characters.
        phone = etPhone.getText().toString().trim();

        if (phone == null || phone.trim().isEmpty()) {
            showFailDialogNoButton(getString(R.string.login_phone_blank));
            return;
        }

        int phoneSize = phone.trim().length();

        // Only 10 or 11 characters pass, and StringUtils.isPhoneValid must also accept the text. A
        // 9-character entry shows the invalid-number dialog and sends no request.
        if (phoneSize < 10 || phoneSize > 11 || !StringUtils.isPhoneValid(phone)) {
            showFailXDialogNoButton(getString(R.string.login_phone_invalid));
            return;
        }

        resetPassword();
    }

    private void resetPassword() {
        // The loading dialog stays up until onResetPasswordDone, which dismisses it on both
        // success and failure.
        showLoadingDialog(getString(R.string.forgot_password_loading));
        forgotPasswordPresenter.resetPasswordNexID(phone);
    }

    ForgotPasswordPresenter.PresenterListener presenterListener = new ForgotPasswordPresenter.PresenterListener() {
        @Override
        public void onResetPasswordDone(boolean isSuccess, String message, int errorCode) {
            dismissLoadingDialog();

            if (isSuccess) {
                // Tapping the close button of the success dialog also finishes this screen.
                showDialogWithOneButton(getString(R.string.dialog_title_success), getString(R.string.dialog_forgot_pass_success), getString(R.string.dialog_fail_btn_close), R.drawable.icon_success, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity(true);
                    }
                });
            } else {
                // The failure dialog shows the presenter's message. Retry calls resetPassword with
                // the stored phone and does not rerun the checks in checkResend.
                showDialogWithTwoButton(getString(R.string.dialog_title_fail), message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.icon_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        resetPassword();
                    }
                });
            }
        }
    };

    @OnClick(R.id.ivAppBarBack)
    public void eventBack() {
        finishActivity(true);
    }
}
