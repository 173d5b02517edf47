/*
 * Runs a two-step startup chain through SplashPresenter callbacks. initData asks for the config.
 * onConfigDone stores it, then either routes straight to login or asks for the profile, and
 * onGetProfileDone picks the next screen. A failure at either step shows one dialog whose retry
 * repeats only that step, chosen by the isConfig flag. onDestroy clears the presenter's listener.
 */
package com.lanleria.gvncleaner.mvp.activities.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.activities.root.BaseActivity;
import com.lanleria.gvncleaner.mvp.activities.user.LoginActivity;
import com.lanleria.gvncleaner.mvp.model.usual.user.Profile;
import com.lanleria.gvncleaner.mvp.presenter.splash.SplashPresenter;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;
import com.lanleria.gvnnexxid.model.usual.setting.ConfigSetting;
import com.lanleria.gvnnexxid.utils.FontUtils;

/**
 * Launcher: loads the config settings, then opens LoginActivity when no token is stored, or loads
 * the profile and opens HomeActivity for a verified cleaner (LoginActivity otherwise).
 */
public class SplashActivity extends BaseActivity {
    TextView tvAppName;

    private SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.setListener(null);
            presenter = null;
        }
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        tvAppName = (TextView) findViewById(R.id.tvAppName);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD, tvAppName);
    }

    @Override
    protected void initView() {
        super.initView();
        // Created here because initView runs before initData, which sends the first request
        // through this presenter.
        presenter = new SplashPresenter(presenterListener, mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        getConfigSettings();
    }

    void getConfigSettings() {
        presenter.getConfigSettings();
    }

    void getProfile() {
        presenter.getProfile();
    }

    void openScreen(Class<?> clazz) {
        // The splash screen is finished before the next one starts, so back from there cannot
        // return to it.
        finishActivity(false);
        goToActivityByClass(clazz, true);
    }

    /**
     * isConfig is true after a config failure and false after a profile failure. The error code is
     * not used.
     */
    void showFailDialog(String message, final boolean isConfig) {
        // Close leaves the app; retry repeats the request that failed.
        showDialogWithTwoButton(getString(R.string.dialog_title_fail), message,
                getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry),
                R.drawable.icon_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        finishActivity(false);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        if (isConfig) {
                            getConfigSettings();
                        } else {
                            getProfile();
                        }
                    }
                });
    }

    SplashPresenter.PresenterListener presenterListener = new SplashPresenter.PresenterListener() {
        @Override
        public void onConfigDone(boolean isSuccess, String errorMessage, int errorCode, ConfigSetting configSetting) {
            if (isSuccess) {
                // Stored before any navigation; ShowWebviewActivity later reads its policy URL
                // from here.
                GVNGlobalStorage.getInstance().setConfigSetting(configSetting);
                // A null token means none was ever saved or the saved one was cleared.
                if (new NexIDPreferences().loadAccessToken() == null) {
                    openScreen(LoginActivity.class);
                } else {
                    getProfile();
                }
            } else {
                showFailDialog(errorMessage, true);
            }
        }

        @Override
        public void onGetProfileDone(boolean isSuccess, String errorMessage, int errorCode, Profile profile) {
            if (isSuccess) {
                // Same rule as after login: only a verified cleaner reaches the home screen.
                if (profile != null && profile.user != null && profile.user.isVerified) {
                    openScreen(HomeActivity.class);
                } else {
                    // Also reached when the profile or its user is null.
                    openScreen(LoginActivity.class);
                }
            } else {
                showFailDialog(errorMessage, false);
            }
        }
    };
}
