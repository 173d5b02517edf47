/*
 * Shows the side menu's header (user name, avatar, app version) and forwards taps on the menu
 * entries to the hosting activity. The host is required to implement
 * OnFragmentInteractionListener; onAttach stores it, onDetach clears it, and each click handler
 * passes its event on through it. initData reads the current Profile from GVNGlobalStorage and
 * hands it to updateUIWithUserData, which fills the name, avatar and version views bound by the
 * injector. doApplyFont applies one typeface to the menu's text views.
 */
package com.lanleria.gvncleaner.mvp.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.mvp.model.usual.user.Profile;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.views.indicator.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * LeftMenuFragment.
 */
public class LeftMenuFragment extends BaseFragment {

    private OnFragmentInteractionListener mListener;
    /**
     * Used for an avatar URL whose gender is not the female one: clears the view before loading,
     * caches in memory and on disk, and shows the male placeholder while the image loads.
     */
    public DisplayImageOptions imageLoaderOptionsMale = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true).showImageOnLoading(R.drawable.ic_avatar_placeholder_male)
            .build();

    /**
     * Same settings as the male options, but with the female placeholder shown during loading.
     */
    public DisplayImageOptions imageLoaderOptionsFemale = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true).showImageOnLoading(R.drawable.ic_avatar_placeholder_female)
            .build();

    /**
     * The eight view fields are set by the injector's inject and set back to null by its reset, so
     * they are only usable between those calls.
     */
    @InjectView(R.id.tvUserName)
    TextView tvName;

    @InjectView(R.id.tvHome)
    TextView tvHome;

    @InjectView(R.id.tvJobHistory)
    TextView tvJobJistory;

    @InjectView(R.id.tvSupport)
    TextView tvSupport;

    @InjectView(R.id.tvSetting)
    TextView tvSetting;

    @InjectView(R.id.tvRevenue)
    TextView tvRevenue;

    @InjectView(R.id.tvVersison)
    TextView tvVersison;

    @InjectView(R.id.ciAvatar)
    CircleImageView ciAvatar;


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LeftMenuFragment.
     */
    public static LeftMenuFragment newInstance() {
        LeftMenuFragment fragment = new LeftMenuFragment();
        Bundle args = new Bundle();
        // The Bundle stays empty; the fragment reads no arguments.
        fragment.setArguments(args);
        return fragment;
    }

    public LeftMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_left_menu, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the listener fails at attach time with a RuntimeException
        // naming the host.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With mListener null, the click handlers that check it do nothing after detach.
        mListener = null;
    }

    /**
     * A null profile is allowed here; updateUIWithUserData then leaves the avatar as it is and
     * shows the no-data name.
     */
    @Override
    protected void initData() {
        super.initData();
        // update data
        updateUIWithUserData(GVNGlobalStorage.getInstance().getProfile());
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvName);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvHome);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvJobJistory);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvSetting);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvSupport);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvRevenue);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvVersison);
    }

    @OnClick(R.id.llUser)
    public void onClickUser() {
        if (mListener != null) {
            mListener.onProfilePressed();
        }
    }

    @OnClick(R.id.ibClose)
    public void onClickClose() {
        if (mListener != null) {
            mListener.onClosePressed();
        }
    }

    @OnClick(R.id.ibLogOut)
    public void onClickLogOut() {
        if (mListener != null) {
            mListener.onLogoutPressed();
        }
    }

    @OnClick(R.id.ibJobHistory)
    public void onClickJobHistory() {
        if (mListener != null) {
            mListener.onHistoryPressed();
        }
    }

    @OnClick(R.id.ibHome)
    public void onClickHome() {
        if (mListener != null) {
            mListener.onHomePressed();
        }
    }

    @OnClick(R.id.ibSetting)
    public void onClickSetting() {
        if (mListener != null) {
            mListener.onSettingPressed();
        }
    }

    @OnClick(R.id.lnSupport)
    public void onSupport() {
        if (mListener != null) {
            mListener.onHelpPressed();
        }
    }

    @OnClick(R.id.ibSupport)
    public void onSupportib() {
        // Tapping ibSupport behaves like tapping lnSupport: both end in onHelpPressed.
        onSupport();
    }

    @OnClick(R.id.tvSupport)
    public void onSupporttv() {
        onSupport();
    }

    @OnClick(R.id.ibRevenue)
    public void onRevenue() {
        mListener.onRevenuePressed();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onClosePressed();

        void onProfilePressed();

        void onLogoutPressed();

        void onHistoryPressed();

        void onHomePressed();

        void onSettingPressed();

        void onHelpPressed();

        void onRevenuePressed();
    }

    /**
     * The avatar is only changed when profile and its user are present; otherwise it keeps what it
     * showed. The name and version are set in every case.
     */
    public void updateUIWithUserData(Profile profile) {
        // update avatar
        if (profile != null && profile.user != null) {
            // A non-blank thumbnail URL is loaded by ImageLoader; the female options are picked
            // only when the trimmed gender equals the female API string, so a null or other gender
            // gets the male placeholder while loading.
            if (profile.user.avatarThumbnail != null && !profile.user.avatarThumbnail.trim().isEmpty()) {
                ImageLoader.getInstance().displayImage(profile.user.avatarThumbnail, ciAvatar,
                        profile.user.gender != null && profile.user.gender.trim().equals(mContext.getString(R.string.register_gender_female_api))
                                ? imageLoaderOptionsFemale : imageLoaderOptionsMale);
            } else {
                // Without a URL a placeholder is set at once: female for the female API string,
                // male otherwise. A null gender, or one of only spaces such as "  " which trims to
                // empty, also gets the male one.
                if (profile.user.gender != null && !profile.user.gender.trim().isEmpty()) {
                    if (profile.user.gender.trim().equals(mContext.getString(R.string.register_gender_female_api))) {
                        ciAvatar.setImageResource(R.drawable.ic_avatar_placeholder_female);
                    } else {
                        ciAvatar.setImageResource(R.drawable.ic_avatar_placeholder_male);
                    }
                } else {
                    ciAvatar.setImageResource(R.drawable.ic_avatar_placeholder_male);
                }
            }
        }

        // update name text
        if (profile == null || profile.user == null || profile.user.displayName == null || profile.user.displayName.trim().isEmpty()) {
            // The fallback text is used when the profile, its user or the display name is missing,
            // or the name is only spaces.
            tvName.setText(mContext.getString(R.string.profile_name_nodata));
        } else {
            tvName.setText(profile.user.displayName);
        }

        try {
            // The version line is the setting_info_descript format filled with versionName,
            // followed by versionCode in brackets; for versionName "1.2" and versionCode 5 the
            // appended suffix is " (5)".
            tvVersison.setText(String.format(getString(R.string.setting_info_descript), mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName) +   " ("
                    + mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode+  ")" );
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version view keeps its previous text and only the
            // stack trace is printed.
            e.printStackTrace();
        }
    }
}
