/*
 * Fills a WebView from whichever key transitData holds: a URL from the stored config, a URL passed
 * in, or a notification fetched through NotificationDetailPresenter and rendered as HTML. The
 * presenter is created in initView and is used by initData's fetch and by the retry button.
 * onDestroy clears the presenter's listener so it no longer holds this screen. The loading dialog
 * opens in getNotificationById and is closed by the reply callback on both success and failure.
 */
package com.lanleria.gvncleaner.mvp.activities.general;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.mvp.activities.root.SwipeBackActivity;
import com.lanleria.gvncleaner.mvp.presenter.notification.NotificationDetailPresenter;
import com.lanleria.gvnnexxid.manager.Constants;
import com.lanleria.gvnnexxid.network.model.notification.NotificationSingerData;
import com.lanleria.gvnnexxid.utils.FontUtils;

/**
 * Web page screen. transitData holds one of Constants.TYPE_WEBVIEW_POLICY (the policy URL of the
 * config settings), TYPE_WEBVIEW_NOTIFICATION (a URL) or TYPE_WEBVIEW_NOTIFICATION_LOAD_HTML (a
 * notification uid whose message is shown as HTML).
 */
public class ShowWebviewActivity extends SwipeBackActivity {
    ImageView ivBack;
    TextView tvTitle;
    WebView wvContent;

    private NotificationDetailPresenter presenter;
    private String notificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_webview);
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
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        wvContent = (WebView) findViewById(R.id.wvContent);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTitle);
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Links open inside this screen rather than in a browser.
        wvContent.setWebViewClient(new WebViewClient());
        presenter = new NotificationDetailPresenter(presenterListener, mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no transitData the web view stays empty and the title keeps its layout text.
        if (transitData == null) {
            return;
        }
        // The keys are checked in this order, so if several are present the policy wins, then the
        // URL, then the uid.
        if (transitData.get(Constants.TYPE_WEBVIEW_POLICY) != null) {
            tvTitle.setText(getString(R.string.help_tv_rule_cleaner));
            // Reads the config that SplashActivity stored after its config request succeeded.
            wvContent.loadUrl(GVNGlobalStorage.getInstance().getConfigSetting().policyUrl);
        } else if (transitData.get(Constants.TYPE_WEBVIEW_NOTIFICATION) != null) {
            tvTitle.setText(getString(R.string.notification_title_text));
            // The value is cast to String, so any other type under this key throws
            // ClassCastException.
            wvContent.loadUrl((String) transitData.get(Constants.TYPE_WEBVIEW_NOTIFICATION));
        } else if (transitData.get(Constants.TYPE_WEBVIEW_NOTIFICATION_LOAD_HTML) != null) {
            tvTitle.setText(getString(R.string.notification_title_text));
            notificationId = (String) transitData.get(Constants.TYPE_WEBVIEW_NOTIFICATION_LOAD_HTML);
            getNotificationById();
        }
    }

    /**
     * The uid is kept in notificationId so the retry button can repeat the same request.
     */
    void getNotificationById() {
        showLoadingDialog(getString(R.string.create_loading));
        presenter.getNotificationById(notificationId);
    }

    NotificationDetailPresenter.PresenterListener presenterListener = new NotificationDetailPresenter.PresenterListener() {
        @Override
        public void onGetNotificationById(boolean isSuccess, String message, int errorCode, NotificationSingerData notificationSingerData) {
            // Dismissed first so neither outcome leaves the spinner showing.
            dismissLoadingDialog();
            if (isSuccess) {
                // A success reply without data leaves the page blank under the generic
                // notification title.
                if (notificationSingerData != null && notificationSingerData.notificationData != null) {
                    // The server title replaces notification_title_text only when one is sent.
                    if (notificationSingerData.notificationData.title != null) {
                        tvTitle.setText(notificationSingerData.notificationData.title);
                    }
                    // The message string itself becomes the page rather than being fetched; with a
                    // null base URL it is loaded as about:blank, as UTF-8 HTML.
                    wvContent.loadDataWithBaseURL(null, notificationSingerData.notificationData.message,
                            "text/html", "UTF-8", null);
                }
            } else {
                // Close leaves the screen; retry fetches the same notification again.
                showDialogWithTwoButton(getString(R.string.dialog_title_fail), message,
                        getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry),
                        R.drawable.icon_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                finishActivity(true);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                // Shows the loading dialog again and reuses the stored
                                // notificationId.
                                getNotificationById();
                            }
                        });
            }
        }
    };
}
