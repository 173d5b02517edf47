/*
 * Shows the signed-in user's profile and lets the user view the avatar or log out. initView
 * creates a ProfilePresenter that reports back through presenterListener. initData starts a
 * profile request and then fills the screen from the profile cached in GVNGlobalStorage; a later
 * successful onGetProfileDone refills it through updateUIWithUserData. initData relies on initView
 * having run first, because it calls the presenter. onDestroy detaches the listener and drops the
 * presenter. The avatar tap opens an image viewer with the stored avatar URL, and the logout row
 * asks for confirmation before clearing the session and returning to login.
 */
package com.lanleria.gvncleaner.mvp.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.application.GVNApplication;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.mvp.activities.general.ViewImageActivity;
import com.lanleria.gvncleaner.mvp.activities.root.SwipeBackActivity;
import com.lanleria.gvncleaner.mvp.model.usual.user.Profile;
import com.lanleria.gvncleaner.mvp.presenter.user.ProfilePresenter;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class ProfileActivity extends SwipeBackActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ivBack)
    ImageView ivBack;
    @InjectView(R.id.ivAvatar)
    ImageView ivAvatar;
    @InjectView(R.id.tvName)
    TextView tvName;
    @InjectView(R.id.tvLevel)
    TextView tvLevel;
    @InjectView(R.id.tvLevelRight)
    TextView tvLevelRight;
    @InjectView(R.id.tvEmail)
    TextView tvEmail;
    @InjectView(R.id.tvEmailRight)
    TextView tvEmailRight;
    @InjectView(R.id.tvStarPoint)
    TextView tvStarPoint;
    @InjectView(R.id.tvStarPointRight)
    TextView tvStarPointRight;
    @InjectView(R.id.tvGender)
    TextView tvGender;
    @InjectView(R.id.tvGenderRight)
    TextView tvGenderRight;
    @InjectView(R.id.tvBirthday)
    TextView tvBirthday;
    @InjectView(R.id.tvBirthdayRight)
    TextView tvBirthdayRight;
    @InjectView(R.id.tvPhone)
    TextView tvPhone;
    @InjectView(R.id.tvPhoneRight)
    TextView tvPhoneRight;
    @InjectView(R.id.tvAddress)
    TextView tvAddress;
    @InjectView(R.id.tvAddressRight)
    TextView tvAddressRight;
    @InjectView(R.id.lnLogout)
    LinearLayout lnLogout;
    @InjectView(R.id.tvLogout)
    TextView tvLogout;

    /**
     * The male and female option sets differ only in the placeholder shown while loading.
     * resetViewBeforeLoading clears ivAvatar's previous image first, and loaded images are cached
     * in memory and on disk.
     */
    public DisplayImageOptions imageLoaderOptionsMale = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.ic_avatar_placeholder_male).build();

    public DisplayImageOptions imageLoaderOptionsFemale = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.ic_avatar_placeholder_female).build();

    /**
     * Created in initView and set to null in onDestroy, so it is only usable between those two
     * calls.
     */
    private ProfilePresenter presenter;

    ProfilePresenter.PresenterListener presenterListener = new ProfilePresenter.PresenterListener() {
        @Override
        public void onGetProfileDone(boolean isSuccess, String message, int errorCode, Profile profile) {
            // On failure the message and errorCode are ignored, and the cached profile already
            // drawn by initData stays on screen.
            if (isSuccess) {
                updateUIWithUserData(profile);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset presenter
        if (presenter != null) {
            // presenterListener is an inner instance that refers to this activity, so the
            // presenter is given null before the field itself is dropped.
            presenter.setListener(null);
            presenter = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new ProfilePresenter(presenterListener, mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // The request starts before the cached fill below. If the presenter ever reported success
        // synchronously, that cached fill would then overwrite the fresh data.
        presenter.getProfile();

        // Update UI with storage first !
        updateUIWithUserData(GVNGlobalStorage.getInstance().getProfile());
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();

        // Only the text views get a font; ivBack, ivAvatar and lnLogout are skipped.
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvName);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvLevel);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvLevelRight);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvEmail);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvEmailRight);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvStarPoint);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvStarPointRight);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvGender);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvGenderRight);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvBirthday);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvBirthdayRight);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvPhone);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvPhoneRight);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvAddress);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvAddressRight);

        // Bold font
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD, tvLogout);
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through the same path as the back arrow, so both close the
        // screen the same way.
        eventBack();
    }

    @OnClick(R.id.ivBack)
    public void eventBack() {
        finishActivity(true);
    }

    @OnClick(R.id.ivAvatar)
    public void onImageViewAvatar() {
        // Reads the avatar from global storage rather than from the profile last drawn. A null,
        // empty or whitespace-only URL does nothing on tap.
        if (GVNGlobalStorage.getInstance().getProfile().user.avatar != null
                && !GVNGlobalStorage.getInstance().getProfile().user.avatar.trim().isEmpty()) {
            HashMap<String, Object> transitData = new HashMap<>();
            // The full-size avatar URL is passed, not the avatarThumbnail shown in ivAvatar.
            transitData.put("TRANSIT_DATA_IMAGE_URL", GVNGlobalStorage.getInstance().getProfile().user.avatar);
            goToActivityByClassWithTransitData(ViewImageActivity.class, true, transitData);
        }
    }

    @OnClick(R.id.lnLogout)
    public void eventLogout() {
        // The arguments are title, message, cancel label, OK label and icon, followed by the
        // cancel listener and then the OK listener, which is the order of the two blocks below.
        showDialogWithTwoButton(getString(R.string.profile_log_out_btn),
                getString(R.string.logout_tv_message),
                getString(R.string.logout_btn_cancel),
                getString(R.string.logout_btn_ok),
                R.drawable.popup_ic_logout,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Like Home's logout: the location upload and the push alias stop, and the
                        // access token is cleared before the activity stack is finished and the
                        // login screen opened.
                        GVNApplication.getInstance().cancelUpdateLocation();
                        GVNApplication.getInstance().cleanAliasForUrban();
                        NexIDPreferences nexIDPreferences = new NexIDPreferences();
                        nexIDPreferences.saveAccessToken(null);
                        finishAllActivity();
                        goToActivityByClass(LoginActivity.class, true);
                    }
                });
    }

    /* UPDATE COMPONENTS & OTHER FUNCTIONS */
    public void updateUIWithUserData(Profile profile) {
        // A null profile or user, for example when nothing has been cached yet, leaves every view
        // as it is.
        if (profile == null || profile.user == null) {
            return;
        }

        // Avatar
        if (profile.user.avatarThumbnail != null && !profile.user.avatarThumbnail.trim().isEmpty()) {
            if (profile.user.gender != null && !profile.user.gender.trim().isEmpty()) {
                if (profile.user.gender.trim().equals(getString(R.string.register_gender_male_api))) {
                    ImageLoader.getInstance().displayImage(profile.user.avatarThumbnail, ivAvatar, imageLoaderOptionsMale);
                } else if (profile.user.gender.trim().equals(getString(R.string.register_gender_female_api))) {
                    ImageLoader.getInstance().displayImage(profile.user.avatarThumbnail, ivAvatar, imageLoaderOptionsFemale);
                }
            }
        } else { // Default Avatar
            if (profile.user.gender != null && !profile.user.gender.trim().isEmpty()) {
                if (profile.user.gender.trim().equals(getString(R.string.register_gender_male_api))) {
                    ivAvatar.setImageResource(R.drawable.ic_avatar_placeholder_male);
                } else if (profile.user.gender.trim().equals(getString(R.string.register_gender_female_api))) {
                    ivAvatar.setImageResource(R.drawable.ic_avatar_placeholder_female);
                }
            }
        }

        // Name
        if (profile.user.displayName != null && !profile.user.displayName.trim().isEmpty()) {
            tvName.setText(profile.user.displayName);
        } else {
            tvName.setText(getString(R.string.profile_name_nodata));
        }

        // Phone
        if (profile.user.phoneNumber != null && !profile.user.phoneNumber.trim().isEmpty()) {
            tvPhoneRight.setText(profile.user.phoneNumber);
        } else {
            tvPhoneRight.setText(getString(R.string.profile_phone_nodata));
        }

        // Gender Right
        if (profile.user.gender != null && !profile.user.gender.trim().isEmpty()) {
            if (profile.user.gender.trim().equals(getString(R.string.register_gender_male_api))) {
                tvGenderRight.setText(getString(R.string.profile_tv_male));
            } else if (profile.user.gender.trim().equals(getString(R.string.register_gender_female_api))) {
                tvGenderRight.setText(getString(R.string.profile_tv_female));
            }
        }

        // Email
        if (profile.user.email != null && !profile.user.email.trim().isEmpty()) {
            tvEmailRight.setText(profile.user.email);
        } else {
            tvEmailRight.setText(getString(R.string.profile_email_nodata));
        }

        // Address
        if (profile.user.address != null && profile.user.address.address != null
                && !profile.user.address.address.trim().isEmpty()) {
            tvAddressRight.setText(StringUtils.capitalize(profile.user.address.address));
        } else {
            tvAddressRight.setText(getString(R.string.profile_address_nodata));
        }

        // Star point
        if (profile.user.rating > 0) {
            tvStarPointRight.setText(String.valueOf(profile.user.rating));
        } else {
            tvStarPointRight.setText("0");
        }

        // Birthday
        if (profile.user.dateOfBirth > 0) {
            tvBirthdayRight.setText(DateUtils.getDateStringByIntervalUser(profile.user.dateOfBirth));
        } else {
            tvBirthdayRight.setText(getString(R.string.profile_birthday_nodata));
        }

        // Level
        if (profile.user.levelId > 0) {
            tvLevelRight.setText("Cấp độ " + String.valueOf(profile.user.levelId));
        } else {
            tvLevelRight.setText("Cấp độ " + "1");
        }
    }
}
