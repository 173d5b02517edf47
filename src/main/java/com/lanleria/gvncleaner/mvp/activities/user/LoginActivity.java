/*
 * Runs the phone-and-password sign-in screen and its two-step flow. onCreate sets the layout, and
 * initView creates the LoginPresenter and lets the password field's keyboard action submit. The
 * login button takes the same path through checkLogin, which validates the input, stores phone and
 * password, then calls login. The presenter reports sign-in through onLoginNexIDDone, which on
 * success saves the user id and requests the profile. onGetProfileDone then chooses between the
 * home screen and a verification warning, and one loading dialog spans both steps while each
 * failure dialog retries only the step that failed.
 */
package com.lanleria.gvncleaner.mvp.activities.user;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.activities.root.BaseActivity;
import com.lanleria.gvncleaner.mvp.model.usual.user.Profile;
import com.lanleria.gvncleaner.mvp.presenter.user.LoginPresenter;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;
import com.lanleria.gvnnexxid.network.model.common.login.NexIDLoginData;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;

public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @InjectView(R.id.tvForCleaner)
    TextView tvForCleaner;
    @InjectView(R.id.tvLoginNexxID)
    TextView tvLoginNexxID;
    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.btnLogin)
    Button btnLogin;
    @InjectView(R.id.tvForgot)
    TextView tvForgot;
    @InjectView(R.id.ivPasswordEye)
    ImageView ivPasswordEye;

    /**
     * Created in initView, then detached and nulled in onDestroy, so login and getProfile depend
     * on initView having run.
     */
    private LoginPresenter loginPresenter;
    private int finalPageScrollCount = 0;
    private boolean fromHome = false;

    /**
     * phone and password hold the last validated, trimmed input; the Retry buttons reuse these
     * values without reading the fields again.
     */
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loginPresenter != null) {
            loginPresenter.setListener(null);
            loginPresenter = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        loginPresenter = new LoginPresenter(presenterListener, mContext);
        etPassword.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvForCleaner);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD_ITALIC, tvLoginNexxID);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, etPhone);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, etPassword);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD, btnLogin);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvForgot);
    }

    @OnClick(R.id.tvForgot)
    public void eventForgot() {
        goToActivityByClass(ForgotPasswordActivity.class, true);
    }

    @OnClick(R.id.btnLogin)
    void onClickLogin() {
        checkLogin();
    }

    @OnClick(R.id.ivPasswordEye)
    public void onClickPasswordEye() {
        // A non-null transformation method means the text is masked. Removing it shows plain text
        // with the open-eye icon, and setting a new PasswordTransformationMethod masks it again
        // with the closed-eye icon.
        if (etPassword.getTransformationMethod() != null) {
            ivPasswordEye.setImageResource(R.drawable.icon_eye);
            etPassword.setTransformationMethod(null);
        } else {
            ivPasswordEye.setImageResource(R.drawable.icon_eye_close);
            etPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
        // The cursor is placed back at the end after the swap; for "abc" both selection ends
        // become 3, so typing continues after the last character.
        int pos = etPassword.getText().length();
        etPassword.setSelection(pos, pos);
    }

    private void checkLogin() {
        phone = etPhone.getText().toString().trim();
        // The password is trimmed as well, so " abc " is sent as "abc".
        password = etPassword.getText().toString().trim();

        // Checks run in this order: phone blank, phone length and format, password blank. The
        // first failure shows its dialog and returns, so only one message appears per attempt.
        if (phone == null || phone.trim().isEmpty()) {
            showFailDialogNoButton(getString(R.string.login_phone_blank));
            return;
        }

        int phoneSize = phone.trim().length();

        // Only 10 or 11 characters that StringUtils.isPhoneValid also accepts get past this check;
        // 12 characters, for example, shows the invalid-number dialog.
        if (phoneSize < 10 || phoneSize > 11 || !StringUtils.isPhoneValid(phone)) {
            showFailXDialogNoButton(getString(R.string.login_phone_invalid));
            return;
        }

        if (password == null || password.trim().isEmpty()) {
            showFailDialogNoButton(getString(R.string.login_password_blank));
            return;
        }

        login();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Same rule as on the forgot screen: the search or done action, or a non-null Enter
        // key-down, submits. This listener is attached only to etPassword, so the phone field's
        // keyboard action is not routed here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            checkLogin();
            return true;
        }
        return false;
    }

    void login() {
        // On a successful sign-in this dialog is not dismissed; it stays up through getProfile and
        // is closed in onGetProfileDone.
        showLoadingDialog(getString(R.string.login_loading));
        loginPresenter.login(phone, password);
    }

    void getProfile() {
        loginPresenter.getProfile();
    }

    LoginPresenter.PresenterListener presenterListener = new LoginPresenter.PresenterListener() {
        @Override
        public void onLoginNexIDDone(boolean isSuccess, String message, int errorCode, NexIDLoginData nexIDLoginData) {
            // Each level is null-checked, so missing preferences, login data or user only skips
            // saving the id, and the profile is still requested.
            if (isSuccess) {
                if (mPreferences != null) {
                    if (nexIDLoginData != null) {
                        if (nexIDLoginData.nexIDUser != null) {
                            mPreferences.saveUserId(nexIDLoginData.nexIDUser.uid);
                        }
                    }
                }

                getProfile();
            } else {
                // The failure dialog shows the presenter's message, and Retry calls login again
                // with the stored phone and password.
                dismissLoadingDialog();
                showDialogWithTwoButton(getString(R.string.dialog_title_fail), message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.icon_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        login();
                    }
                });
            }
        }

        @Override
        public void onGetProfileDone(boolean isSuccess, String message, int errorCode, Profile profile) {
            // Closes the loading dialog opened in login, whatever the outcome.
            dismissLoadingDialog();
            if (isSuccess) {
                // only verified users may go on to the home screen
                if (profile.user.isVerified) {
                    finishAllActivity();
                    goToActivityByClass(HomeActivity.class, true);
                } else {
                    // Unverified users see the require_verify warning and are not sent to
                    // HomeActivity.
                    showDialogWithOneButton(getString(R.string.dialog_title_warning), getString(R.string.require_verify), getString(R.string.dialog_btn_ok), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // not verified: clear the access token
                            NexIDPreferences nexIDPreferences = new NexIDPreferences();
                            nexIDPreferences.saveAccessToken(null);
                            dismisDialogWithConfirm();
                        }
                    });
                }
            } else {
                // Retry here repeats only the profile request, not the sign-in, and opens no
                // loading dialog because getProfile does not show one.
                showDialogWithTwoButton(getString(R.string.dialog_title_warning), message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        getProfile();
                    }
                });
            }
        }

        @Override
        public void onRefreshTokenDone() {

        }
    };
}
