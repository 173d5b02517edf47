/*
 * Shows the settings screen with the app version, on/off toggles for notifications and sound, and
 * buttons to follow a Facebook page, share the app link and mail feedback. initView builds the
 * presenter and initData fills in the version and calls updateStatus, which reads the stored
 * UserSetting and shows the matching toggle image of each pair. A toggle tap flips the images,
 * disables all four toggle views and sends the changed setting through the presenter. Its
 * listener's onSetSetting stores the returned setting globally and calls updateStatus, which
 * re-enables the toggles; on failure a dialog offers to drop the change or retry.
 */
package com.lanleria.gvncleaner.mvp.activities.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.manager.Constants;
import com.lanleria.gvncleaner.mvp.activities.root.SwipeBackActivity;
import com.lanleria.gvncleaner.mvp.presenter.setting.SettingPresenter;
import com.lanleria.gvnnexxid.model.usual.setting.UserSetting;
import com.lanleria.gvnnexxid.utils.FontUtils;

import java.util.List;

public class SettingActivity extends SwipeBackActivity {

    /**
     * SettingActivity$$ViewInjector.inject fills these fields from the layout; they are null
     * before it runs and after its reset.
     */
    @InjectView(R.id.ivAppBarMenu)
    ImageButton ivAppBarMenu;
    @InjectView(R.id.ivAppbarNotification)
    ImageButton ivAppbarNotification;
    @InjectView(R.id.tvAppbarTitle)
    TextView tvAppbarTitle;
    @InjectView(R.id.tvGeneralSetting)
    TextView tvGeneralSetting;
    @InjectView(R.id.tvNotificationTitle)
    TextView tvNotificationTitle;
    @InjectView(R.id.tvNotificationNote)
    TextView tvNotificationNote;
    @InjectView(R.id.tvSoundTitle)
    TextView tvSoundTitle;
    @InjectView(R.id.tvSoundNote)
    TextView tvSoundNote;
    @InjectView(R.id.tvNotificationVersion)
    TextView tvNotificationVersion;
    @InjectView(R.id.tvVersion)
    TextView tvVersion;
    /**
     * Each toggle is a pair of images; the handlers keep one of a pair visible and the other gone,
     * and read that visibility as the current state.
     */
    @InjectView(R.id.tbSoundOn)
    ImageView tbSoundOn;
    @InjectView(R.id.tbSoundOff)
    ImageView tbSoundOff;
    @InjectView(R.id.tbNotifyOn)
    ImageView tbNotifyOn;
    @InjectView(R.id.tbNotifyOff)
    ImageView tbNotifyOff;

    /**
     * presenter is null until initView and again after onDestroy. setting is the object
     * getUserSetting returned in updateStatus, and the toggle handlers change its fields in place
     * before sending it.
     */
    SettingPresenter presenter;
    UserSetting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached before the reference is dropped, so the presenter no longer
        // holds this activity's callbacks after it is destroyed.
        if (presenter != null) {
            presenter.setListener(null);
            presenter = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvAppbarTitle.setText(getString(R.string.settings_activity_title));
        // presenterListener is a field initializer, so it is already set when the activity is
        // constructed and is never null here.
        presenter = new SettingPresenter(presenterListener, mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // The format string receives this app's own versionName; if the package lookup fails,
            // the version text stays as laid out and updateStatus still runs.
            tvVersion.setText(String.format(getString(R.string.setting_info_descript), mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        updateStatus();
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvAppbarTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvGeneralSetting);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNotificationTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNotificationNote);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvSoundNote);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvSoundTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNotificationVersion);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvVersion);
    }

    @OnClick(R.id.ibFollow)
    public void onFollowBtn() {
        followFB();
    }

    @OnClick(R.id.ibShare)
    public void onShareBtn() {
        shareFB();
    }

    @OnClick(R.id.ibFeedback)
    public void onFeedbackBtn() {
        sendFeedbackByEmail();
    }

    @OnClick(R.id.ivAppBarMenu)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.lnNotifyBtn)
    void onNotifyTg() {

        // With no stored setting the tap does nothing. Turning notifications off asks first
        // through a dialog, while turning them on happens at once.
        if (setting != null) {
            if (tbNotifyOn.getVisibility() == View.VISIBLE) {
                // The first listener is the skip button and only closes the dialog; the second
                // turns notifications off and sends the change.
                showDialogWithTwoButton(getString(R.string.dialog_title_warning),
                        getString(R.string.settings_sound_change_message),
                        getString(R.string.settings_sound_skip_btn),
                        getString(R.string.settings_sound_off_btn),
                        R.drawable.ic_dialog_warning,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                tbNotifyOn.setVisibility(View.GONE);
                                tbNotifyOff.setVisibility(View.VISIBLE);
                                setting.allowNotification = Constants.SETTING.SETTING_OFF.getValue();
                                // All four toggle views stay disabled until updateStatus runs,
                                // after a successful save or when the user closes the failure
                                // dialog.
                                tbNotifyOn.setEnabled(false);
                                tbNotifyOff.setEnabled(false);
                                tbSoundOn.setEnabled(false);
                                tbSoundOff.setEnabled(false);
                                setSetting();
                            }
                        });
            } else {
                tbNotifyOn.setVisibility(View.VISIBLE);
                tbNotifyOff.setVisibility(View.GONE);
                setting.allowNotification = Constants.SETTING.SETTING_ON.getValue();
                tbNotifyOn.setEnabled(false);
                tbNotifyOff.setEnabled(false);
                tbSoundOn.setEnabled(false);
                tbSoundOff.setEnabled(false);
                setSetting();
            }
        }

    }

    @OnClick(R.id.lnSoundBtn)
    void onSoundTg() {
        if (setting != null) {
            // Unlike notifications, sound flips in either direction without a dialog, and both
            // branches end in the shared setSetting call below.
            if (tbSoundOn.getVisibility() == View.VISIBLE) {
                tbSoundOn.setVisibility(View.GONE);
                tbSoundOff.setVisibility(View.VISIBLE);
                setting.enableSound = Constants.SETTING.SETTING_OFF.getValue();
                tbNotifyOn.setEnabled(false);
                tbNotifyOff.setEnabled(false);
                tbSoundOn.setEnabled(false);
                tbSoundOff.setEnabled(false);
                // The local sound preference is written here, before the presenter's reply is
                // known.
                mPreferences.saveTurnOnSound(Constants.SETTING.SETTING_OFF.getValue());
            } else {
                tbSoundOn.setVisibility(View.VISIBLE);
                tbSoundOff.setVisibility(View.GONE);
                setting.enableSound = Constants.SETTING.SETTING_ON.getValue();
                tbNotifyOn.setEnabled(false);
                tbNotifyOff.setEnabled(false);
                tbSoundOn.setEnabled(false);
                tbSoundOff.setEnabled(false);
                mPreferences.saveTurnOnSound(Constants.SETTING.SETTING_ON.getValue());
            }
            setSetting();
        }
    }

    /**
     * The loading dialog shown here is dismissed by onSetSetting; if either setting or presenter
     * is null, nothing is shown or sent.
     */
    private void setSetting() {
        if (setting != null && presenter != null) {
            showLoadingDialog(getString(R.string.create_loading));
            presenter.setSetting(setting);
        }
    }

    /**
     * Both callbacks dismiss the loading dialog first, since every request in this class shows one
     * before it starts.
     */
    SettingPresenter.PresenterListener presenterListener = new SettingPresenter.PresenterListener() {
        @Override
        public void onGetSetting(boolean isSuccess, String message, int errorCode,
                                 UserSetting setting) {
            dismissLoadingDialog();
            // Only failure is handled: on success the passed setting is not used. Retry shows the
            // loading dialog again and asks the presenter for the setting once more.
            if (!isSuccess) {
                showDialogWithTwoButton(getString(R.string.dialog_title_fail),
                        message,
                        getString(R.string.dialog_fail_btn_close),
                        getString(R.string.dialog_fail_btn_retry),
                        R.drawable.icon_cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                showLoadingDialog(getString(R.string.create_loading));
                                presenter.getSetting();
                            }
                        }
                );
            }
        }

        @Override
        public void onSetSetting(boolean isSuccess, String message, int errorCode,
                                 UserSetting setting) {
            dismissLoadingDialog();
            // The setting parameter here shadows the field. If the reply carries no setting,
            // neither storage nor the toggles are updated.
            if (isSuccess) {
                if (setting != null) {
                    GVNGlobalStorage.getInstance().setUserSetting(setting);
                    updateStatus();
                }
            } else {
                showDialogWithTwoButton(getString(R.string.dialog_title_fail),
                        message,
                        getString(R.string.dialog_fail_btn_close),
                        getString(R.string.dialog_fail_btn_retry),
                        R.drawable.icon_cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                // The unsaved change is dropped: the stored setting shows again
                                // and the toggles are enabled.
                                updateStatus();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                // Retry resends the field setting, which still holds the user's
                                // change, and setSetting shows the loading dialog again.
                                setSetting();
                            }
                        }
                );
            }
        }
    };

    /**
     * Re-reads the setting from global storage and replaces the field, then shows the image
     * matching each value. For example, an enableSound equal to SETTING_ON's value shows tbSoundOn
     * and hides tbSoundOff, and any other value shows the off image. The toggles are re-enabled
     * even when no setting is stored.
     */
    private void updateStatus() {
        setting = GVNGlobalStorage.getInstance().getUserSetting();
        if (setting != null) {
            if (setting.enableSound == Constants.SETTING.SETTING_ON.getValue()) {
                tbSoundOn.setVisibility(View.VISIBLE);
                tbSoundOff.setVisibility(View.GONE);
            } else {
                tbSoundOn.setVisibility(View.GONE);
                tbSoundOff.setVisibility(View.VISIBLE);
            }

            if (setting.allowNotification == Constants.SETTING.SETTING_ON.getValue()) {
                tbNotifyOn.setVisibility(View.VISIBLE);
                tbNotifyOff.setVisibility(View.GONE);
            } else {
                tbNotifyOn.setVisibility(View.GONE);
                tbNotifyOff.setVisibility(View.VISIBLE);
            }
        }

        tbNotifyOn.setEnabled(true);
        tbNotifyOff.setEnabled(true);
        tbSoundOn.setEnabled(true);
        tbSoundOff.setEnabled(true);
    }

    /**
     * Builds a view intent for the configured page, pins it to the first matching app whose
     * package starts with the Facebook package name, and starts it only if that app is installed.
     */
    private void followFB() {
        final String facebookPackage = "com.facebook.katana";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Without a non-blank page, the intent carries no URI. The page is set before the query,
        // so the apps that can open it are the ones found.
        if (!GVNGlobalStorage.getInstance().getConfigSetting().facebookPage.trim().isEmpty()) {
            intent.setData(Uri.parse("fb://facewebmodal/f?href=" + GVNGlobalStorage.getInstance().getConfigSetting().facebookPage));
        }
        final PackageManager packageManager = mContext.getPackageManager();
        // If no app matches, the intent keeps no package and the install check below decides.
        final List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, 0);
        for (final ResolveInfo info : matches) {
            // Matching lowercases the package name and compares by prefix, so any package
            // beginning with the Facebook name qualifies.
            if (info.activityInfo.packageName.toLowerCase().startsWith(facebookPackage)) {
                intent.setPackage(info.activityInfo.packageName);
                break;
            }
        }

        try {
            // Throws if the Facebook app is not installed
            mContext.getPackageManager().getPackageInfo(facebookPackage, 0);
            startActivity(intent);
        } catch (final Exception e) {
            showFailDialogNoButton(getString(R.string.dialog_no_facebook_app));
        }
    }

    /**
     * Shares the configured Android customer link as plain text, with the app name as subject,
     * through whatever app the user picks.
     */
    private void shareFB() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String title = "" + getString(R.string.app_name);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, GVNGlobalStorage.getInstance().getConfigSetting().customerAndroidUrl);
        // If no app can handle the share, the cleaner is told so.
        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException e) {
            showFailDialogNoButton(getString(R.string.dialog_no_app));
        }
    }

    private void sendFeedbackByEmail() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        String subject = "" + getString(R.string.app_name);
        // The message/rfc822 type limits the matches to mail handlers; Gmail is preferred when one
        // matches, otherwise the system chooses among the matching apps.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"" + GVNGlobalStorage.getInstance().getConfigSetting().feedbackEmail});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        final String gmailPackage = "com.google.android.gm";
        PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> matches = packageManager.queryIntentActivities(sendIntent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith(gmailPackage)) {
                sendIntent.setPackage(info.activityInfo.packageName);
                break;
            }
        }

        // If no mail client exists, the cleaner is told so.
        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException e) {
            showFailDialogNoButton(getString(R.string.dialog_no_app));
        }
    }
}
