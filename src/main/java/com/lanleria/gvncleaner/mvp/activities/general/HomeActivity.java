/*
 * Runs the cleaner's home screen: a left drawer menu plus one content area, flHome, that shows an
 * available-bookings list, a booking-history list, or the status screen of the booking under way.
 * onResume reloads the tab in curTab, and onHomePressed asks HomePresenter for the current
 * booking. presenterListener then chooses the fragment, stores the active booking in
 * GVNGlobalStorage and starts location updates once latLng is known. The visibility of the
 * notification icon marks the list on screen, VISIBLE for available and GONE for history, and list
 * responses are applied only when it matches. The finish popups collect a note or show earnings,
 * and report completion through StatusBookingFragment and the presenter.
 */
package com.lanleria.gvncleaner.mvp.activities.general;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.maps.model.LatLng;
import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.adapter.BookDetailsAdapter;
import com.lanleria.gvncleaner.application.GVNApplication;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.manager.FragmentScreenManager;
import com.lanleria.gvncleaner.mvp.activities.booking.BookingDetailActivity;
import com.lanleria.gvncleaner.mvp.activities.booking.HistoryDetailActivity;
import com.lanleria.gvncleaner.mvp.activities.earning.EarningActivity;
import com.lanleria.gvncleaner.mvp.activities.help.HelpActivity;
import com.lanleria.gvncleaner.mvp.activities.notification.NotificationActivity;
import com.lanleria.gvncleaner.mvp.activities.root.BaseActivity;
import com.lanleria.gvncleaner.mvp.activities.setting.SettingActivity;
import com.lanleria.gvncleaner.mvp.activities.user.LoginActivity;
import com.lanleria.gvncleaner.mvp.activities.user.ProfileActivity;
import com.lanleria.gvncleaner.mvp.fragment.LeftMenuFragment;
import com.lanleria.gvncleaner.mvp.fragment.booking.HomeFragment;
import com.lanleria.gvncleaner.mvp.fragment.booking.StatusBookingFragment;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Booking;
import com.lanleria.gvncleaner.mvp.model.usual.booking.BookingsListData;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Current;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Status;
import com.lanleria.gvncleaner.mvp.presenter.home.HomePresenter;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;
import com.lanleria.gvnnexxid.manager.Constants;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;
import com.lanleria.gvnnexxid.utils.map.GoogleMapUtils;
import com.lanleria.gvnnexxid.views.indicator.drawer.FullDrawerLayout;

import java.util.HashMap;

public class HomeActivity extends BaseActivity implements LeftMenuFragment.OnFragmentInteractionListener,
        HomeFragment.OnFragmentBookingListener, StatusBookingFragment.OnFragmentCancelBookingListener {

    @InjectView(R.id.drawer_layout)
    FullDrawerLayout mDrawerLayout;

    private LeftMenuFragment leftMenuFragment;
    @InjectView(R.id.tvAppbarTitle)
    TextView tvAppbarTitle;

    /**
     * Kept only while the status screen is current; both list-showing methods null it.
     * onGetCurrent refreshes it in place when it is non-null, and adds a new one when it is null.
     */
    public StatusBookingFragment statusBookingFragment;
    /**
     * The list fragment last placed in flHome, or null after showStatusBookingFragment. List
     * callbacks refill it when present and build a new one when it is null.
     */
    private HomeFragment homeFragment;

    boolean isError = true;

    @InjectView(R.id.tvNotificationBadge)
    TextView tvNotificationBadge;

    @InjectView(R.id.ivAppbarNotification)
    ImageView ivAppbarNotification;
    private HomePresenter homePresenter;

    /**
     * Filled by getCurrentLocation. Each successful presenter callback starts app-wide location
     * updates only when it is non-null.
     */
    LatLng latLng;
    /**
     * The last trimmed note typed in the finish-warning popup; the retry button of the
     * one-argument failure dialog sends it again with the completion.
     */
    String note;
    private Dialog mAlertDialogFinish;
    private Dialog mAlertDialogFinishWarning;

    /**
     * curTab holds one of these two values. onResume uses it to decide which tab to reload, and
     * the same values tell HomeFragment and getBooking which list to load.
     */
    public final int BOOKING_AVAILABLE = 0;
    public final int BOOKING_HISTORY = 1;
    public int curTab = BOOKING_AVAILABLE;


    /**
     * Receives every HomePresenter result. initView hands it to the presenter, and onDestroy
     * detaches it with setListener(null).
     */
    HomePresenter.PresenterListener presenterListener = new HomePresenter.PresenterListener() {

        @Override
        public void onGetCurrent(boolean isSuccess, String message, int errorCode, Current current) {

            // Dismissed before any branching, so the loading dialog from getCurrent closes on
            // success and on failure alike.
            dismissLoadingDialog();

            tvAppbarTitle.setText(getString(R.string.current_tv_title_curent));

            if (isSuccess) {

                //Update unread notification count
                updateNumberNotificationUnread();

                // A booking counts as not active when it is missing, has a blank uid, or is NEW or
                // RATING_REQUEST. For example, a uid of "  " trims to empty and the available list
                // is shown.
                if (current.booking == null || current.booking.uid == null || current.booking.uid.trim().isEmpty()
                        || current.booking.bookingStatus == Constants.BOOKING_STATUS_NEW || current.booking.bookingStatus == Constants.BOOKING_STATUS_RATING_REQUEST) {
                    //Show fragment home normal
                    showHomeFragmentHomeData();

                } else {
                    // Stored before the fragment is refreshed or shown; onUpdateStatus and the
                    // retry dialog later read and write this same object.
                    GVNGlobalStorage.getInstance().current = current;
                    // An existing status fragment is refreshed in place instead of being replaced
                    // in flHome.
                    if (statusBookingFragment != null) {

                        //Show current Booking
                        statusBookingFragment.initDataCurrentBooking();
                        statusBookingFragment.cancelLoading();

                    } else {
                        showStatusBookingFragment();
                    }

                    // Location updates start only after getCurrentLocation has produced a fix.
                    if (latLng != null) {
                        updateLocation();
                    }
                }
            } else {

                //Show fragment home normal
                showHomeFragmentHomeData();

            }

        }

        @Override
        public void onGetBookings(boolean isSuccess, String message, int errorCode, BookingsListData booking) {

            dismissLoadingDialog();

            if (isSuccess) {
                if (booking != null) {

                    // GONE means the history tab is on screen. A history response that arrives
                    // after the user has switched back to the available tab is dropped.
                    if (ivAppbarNotification.getVisibility() == View.GONE) {
                        if (homeFragment != null) {
                            //Show data to list view
                            homeFragment.initDataBookingHistory(booking.bookings);
                        } else {
                            //Show booking history fragment
                            showHomeFragmentBookingHistoryData();
                        }
                    }

                    if (latLng != null) {
                        updateLocation();
                    }
                }

            } else {
                // Close finishes the activity. Retry asks the existing fragment again with true
                // and BOOKING_HISTORY, or builds a new history fragment when none exists.
                showDialogWithTwoButton(getString(R.string.dialog_title_warning),
                        message,
                        getString(R.string.dialog_fail_btn_close),
                        getString(R.string.dialog_fail_btn_retry),
                        R.drawable.ic_dialog_warning,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                finishActivity(true);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();

                                if (homeFragment != null) {
                                    //Reload booking history
                                    homeFragment.getBooking(true, BOOKING_HISTORY);

                                } else {
                                    //Show booking history fragment
                                    showHomeFragmentBookingHistoryData();
                                }

                            }
                        });
            }


        }

        @Override
        public void onGetBookingsAvailable(boolean isSuccess, String message, int errorCode, BookingsListData booking) {

            dismissLoadingDialog();

            if (isSuccess) {
                if (booking != null) {
                    if (ivAppbarNotification.getVisibility() == View.VISIBLE) {
                        if (homeFragment != null) {
                            //Show data to list view
                            homeFragment.initDataHome(booking.bookings);
                        } else {
                            //Show fragment home normal
                            showHomeFragmentHomeData();

                        }
                    }

                    if (latLng != null) {
                        updateLocation();
                    }
                }

            } else {
                showDialogWithTwoButton(getString(R.string.dialog_title_warning),
                        message,
                        getString(R.string.dialog_fail_btn_close),
                        getString(R.string.dialog_fail_btn_retry),
                        R.drawable.ic_dialog_warning,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                finishActivity(true);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();

                                if (homeFragment != null) {

                                    homeFragment.getBooking(true, BOOKING_AVAILABLE);

                                } else {
                                    //Show fragment home normal
                                    showHomeFragmentHomeData();
                                }

                            }
                        });
            }

        }

        @Override
        public void onUpdateStatus(boolean isSuccess, String message, int errorCode, Status status) {

            if (isSuccess) {
                dismissLoadingDialog();

                if (status.booking != null) {

                    // Writes into the object that onGetCurrent stored, so it relies on a current
                    // booking already held in GVNGlobalStorage.
                    GVNGlobalStorage.getInstance().current.booking = status.booking;
                    // RATING_REQUEST means the work has ended, so the finish popup shows earnings
                    // from this status; any other status refreshes the status screen.
                    if (status.booking.bookingStatus == Constants.BOOKING_STATUS_RATING_REQUEST) {

                        //Show dialog finish
                        onEndWorkPressed(status);
                    } else {

                        if (statusBookingFragment == null) {
                            statusBookingFragment = StatusBookingFragment.newInstance();
                        }

                        statusBookingFragment.initDataCurrentBooking();

                    }
                }


            } else {


                if (errorCode == 515) {

                    // The loading dialog stays up here, because getCurrent(true) shows one again
                    // and onGetCurrent dismisses it.
                    getCurrent(true);

                } else {
                    dismissLoadingDialog();
                    showDialogWithTwoButton(message);

                }

            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_SETTING_LOCATION is the request code getCurrentLocation uses to open location
        // settings. The location is read again on return, whatever the resultCode.
        if (requestCode == com.lanleria.gvncleaner.manager.Constants.REQUEST_CODE_SETTING_LOCATION) {
            getCurrentLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
            if (curTab == BOOKING_AVAILABLE) {
                onHomePressed();

            } else if (curTab == BOOKING_HISTORY) {
                onHistoryPressed();
            }
        }

        // The badge is refreshed only while the icon is visible, which is the available tab.
        if (ivAppbarNotification.getVisibility() == View.VISIBLE) {
            updateNumberNotificationUnread();
        }

        if (leftMenuFragment != null) {
            // Shows whatever profile GVNGlobalStorage holds at the time of resuming.
            leftMenuFragment.updateUIWithUserData(GVNGlobalStorage.getInstance().getProfile());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (homePresenter != null) {
            homePresenter.setListener(null);
            homePresenter = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initDrawerMenu();
        homePresenter = new HomePresenter(presenterListener, mContext);
        ivAppbarNotification.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        super.initData();

        //Setting alias register notify Urban
        GVNApplication.getInstance().setAliasForUrban();

        //Get Current latLng
        getCurrentLocation();

    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvAppbarTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNotificationBadge);
    }

    /**
     * A count above zero shows the number on its badge background, for example 3 shows "3". Zero
     * or a negative count clears both the text and the background, using resource 0. The null
     * check covers calls made while the view is not bound.
     */
    public void updateNumberNotificationUnread() {
        if (tvNotificationBadge != null) {
            if (GVNGlobalStorage.getInstance().notificationUnread > 0) {
                tvNotificationBadge.setBackgroundResource(R.drawable.shape_notification_count_bg);
                tvNotificationBadge.setText(String.valueOf(GVNGlobalStorage.getInstance().notificationUnread));
            } else {
                tvNotificationBadge.setBackgroundResource(0);
                tvNotificationBadge.setText("");
            }
        }
    }

    private void initDrawerMenu() {
        // The menu fragment goes into flMenu and stays there; only flHome is swapped later.
        leftMenuFragment = LeftMenuFragment.newInstance();

        FragmentScreenManager.getInstance(getSupportFragmentManager()).
                replaceFragmentWithLayout(leftMenuFragment, true, "",
                        null, R.id.flMenu);
    }


    /**
     * Get Current Location
     */
    private void getCurrentLocation() {
        // A new helper is made on every call. When it returns null, the presenter callbacks never
        // start location updates.
        GoogleMapUtils googleMapUtils = new GoogleMapUtils();
        // The returned value replaces latLng. The callback offers to open system location settings
        // with REQUEST_CODE_SETTING_LOCATION, and onActivityResult then tries again.
        latLng = googleMapUtils.getCurrentLocation(mContext, new GoogleMapUtils.OnLocationSettingCallback() {
            @Override
            public void onLocationSetting() {
                mActivity.showDialogWithTwoButton(getString(R.string.dialog_title_warning), getString(R.string.dialog_location_title),
                        getString(R.string.dialog_location_btn_skip), getString(R.string.dialog_location_btn_setting),
                        R.drawable.ic_dialog_warning, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();

                        // Opens the system location settings; onActivityResult reads the location
                        // again on return.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, com.lanleria.gvncleaner.manager.Constants.REQUEST_CODE_SETTING_LOCATION);
                    }
                });
            }
        });
    }

    /**
     * Start location updates for the cleaner
     */
    private void updateLocation() {
        GVNApplication.getInstance().updateLocation();
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            showDialogWithTwoButton(getString(R.string.dialog_title_warning), getString(R.string.home_exit),
                    getString(R.string.logout_btn_cancel), getString(R.string.logout_btn_ok), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            finishAllActivity();
                        }
                    });
        }
    }

    /**
     * Open notification list
     */
    @OnClick(R.id.ivAppbarNotification)
    public void onNotificationClickIv() {
        // The unread count is cleared before the list opens, so the badge is empty when onResume
        // refreshes it on return.
        GVNGlobalStorage.getInstance().notificationUnread = 0;
        goToActivityByClassTopIn(NotificationActivity.class);
    }

    /**
     * Open Menu
     */
    @OnClick(R.id.ivAppBarMenu)
    public void onClickAppbarMenu() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    // :-------------------------------MENU--------------------------------------

    @Override
    public void onLogoutPressed() {
        // OK runs in this order: stop location updates, clear the saved token, clear the
        // notification alias, finish this activity, then open the login screen.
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
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // stop update location
                        GVNApplication.getInstance().cancelUpdateLocation();
                        // clean token
                        NexIDPreferences nexIDPreferences = new NexIDPreferences();
                        nexIDPreferences.saveAccessToken(null);

                        GVNApplication.getInstance().cleanAliasForUrban();

                        finishActivity(true);

                        goToActivityByClass(LoginActivity.class, true);

                    }
                });
    }

    @Override
    public void onProfilePressed() {
        goToActivityByClass(ProfileActivity.class, true);
    }

    @Override
    public void onSettingPressed() {
        goToActivityByClass(SettingActivity.class, true);
    }

    @Override
    public void onHelpPressed() {
        goToActivityByClass(HelpActivity.class, true);
    }

    @Override
    public void onRevenuePressed() {
        goToActivityByClass(EarningActivity.class, true);
    }

    @Override
    public void onHomePressed() {
        mDrawerLayout.closeDrawers();

        curTab = BOOKING_AVAILABLE;

        cleanDataListBookingFragment();

        ivAppbarNotification.setVisibility(View.VISIBLE);
        updateNumberNotificationUnread();

        tvAppbarTitle.setText(getString(R.string.home_tv_top_title));

        getCurrent(true);
    }

    @Override
    public void onHistoryPressed() {
        mDrawerLayout.closeDrawers();

        if (curTab != BOOKING_HISTORY) {
            curTab = BOOKING_HISTORY;

            cleanDataListBookingFragment();

            ivAppbarNotification.setVisibility(View.GONE);
            // The badge is cleared by hand because the icon is hidden on this tab and
            // updateNumberNotificationUnread is not called.
            tvNotificationBadge.setBackgroundResource(0);
            tvNotificationBadge.setText("");

            //Show booking history fragment
            showHomeFragmentBookingHistoryData();

        }
    }

    @Override
    public void onClosePressed() {
        mDrawerLayout.closeDrawers();
    }

    /**
     * Every call builds a new available-list fragment and replaces flHome. It also nulls
     * statusBookingFragment, so onGetCurrent will add a fresh status fragment next time.
     */
    private void showHomeFragmentHomeData(){
        ivAppbarNotification.setVisibility(View.VISIBLE);
        updateNumberNotificationUnread();

        tvAppbarTitle.setText(getString(R.string.home_tv_top_title));

        statusBookingFragment = null;

        homeFragment = HomeFragment.newInstance(BOOKING_AVAILABLE);
        FragmentScreenManager.getInstance(getSupportFragmentManager()).
                replaceFragmentWithLayout(homeFragment, false, "",
                        null, R.id.flHome);
    }

    /**
     * Besides replacing flHome with a new history list, this clears the global current booking and
     * the status fragment, so no active-booking state outlives the switch.
     */
    public void showHomeFragmentBookingHistoryData(){
        tvAppbarTitle.setText(getString(R.string.history_tv_top_title));

        statusBookingFragment = null;
        GVNGlobalStorage.getInstance().current = null;

        ivAppbarNotification.setVisibility(View.GONE);
        tvNotificationBadge.setBackgroundResource(0);
        tvNotificationBadge.setText("");

        homeFragment = HomeFragment.newInstance(BOOKING_HISTORY);
        FragmentScreenManager.getInstance(getSupportFragmentManager()).
                replaceFragmentWithLayout(homeFragment, false, "",
                        null, R.id.flHome);

    }

    /**
     * The existing status fragment instance is reused if present. homeFragment is nulled, so list
     * callbacks no longer see a list fragment.
     */
    private void showStatusBookingFragment(){
        homeFragment = null;

        if (statusBookingFragment == null) {
            statusBookingFragment = StatusBookingFragment.newInstance();
        }

        FragmentScreenManager.getInstance(getSupportFragmentManager()).
                replaceFragmentWithLayout(statusBookingFragment, false, "",
                        null, R.id.flHome);

    }

    // :-------------------------------BOOKING--------------------------------------

    @Override
    public void onBookingDetail(Booking booking) {

        // The detail screen receives only the booking uid, under the same key that
        // onBookingHistoryDetail uses.
        HashMap<String, Object> transitData = new HashMap<>();
        transitData.put("TRANSIT_DATA_BOOKING_ID", booking.uid);
        goToActivityByClassWithTransitData(BookingDetailActivity.class,
                true,
                transitData);
    }

    @Override
    public void onBookingHistoryDetail(Booking booking) {

        HashMap<String, Object> transitData = new HashMap<>();
        transitData.put("TRANSIT_DATA_BOOKING_ID", booking.uid);

        goToActivityByClassWithTransitData(HistoryDetailActivity.class,
                true,
                transitData);
    }

    @Override
    public void getBookingsAvailable(int page, int pageSize) {

        if (homePresenter != null) {
            homePresenter.getBookingsAvailable(page, pageSize);
        }
    }

    /**
     * A push's reload: the available list on screen starts again from page 1, as a pull does.
     * Otherwise the first page is requested as the fragment would.
     */
    public void reloadBookingsAvailable() {
        if (homeFragment != null && ivAppbarNotification.getVisibility() == View.VISIBLE) {
            homeFragment.getBooking(true, BOOKING_AVAILABLE);
        } else {
            // With no available list on screen, page 1 of size 10 is requested directly.
            // onGetBookingsAvailable then builds the list only if the icon is visible.
            getBookingsAvailable(1, 10);
        }
    }

    @Override
    public void getBookingsHistory(int page, int pageSize) {
        if (homePresenter != null) {
            homePresenter.getBookings(page, pageSize);

        }
    }

    @Override
    public void onShowPopupPressed(BookDetailsAdapter bookDetailsAdapter, String title, long roundDuration) {
        showDialogBookDetails(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        }, bookDetailsAdapter, title, roundDuration);
    }

    //-----------------STATUS BOOKING-------------------------

    /**
     * Get Current Status
     */
    public void getCurrent(boolean isShowLoading) {

        if (homePresenter != null) {

            if (isShowLoading) {
                if (statusBookingFragment != null) {
                    statusBookingFragment.hideStatusLoading();
                }

                //Show loading dialog
                showLoadingDialog(getString(R.string.create_loading));
            }
            homePresenter.getCurrent();
        }
    }

    @Override
    public void onEndWorkPressed(Status status) {

        // A null status shows nothing.
        if (status != null) {
            showPopupFinish(status);
        }

    }

    @Override
    public void onEndWorkWarningPressed() {

        showPopupFinishWarning();

    }

    @Override
    public void onUpdateStatusCompleted(String uid,String note) {

        if (homePresenter != null) {

            //Show loading dialog
            showLoadingDialog(getString(R.string.create_loading));
            homePresenter.updateStatusCompleted(uid, note);
        }

    }

    @Override
    public void onUpdateStatusInprogress(String uid) {

        if (homePresenter != null) {

            //Show loading dialog
            showLoadingDialog(getString(R.string.create_loading));
            homePresenter.updateStatusInprogress(uid);
        }

    }

    /**
     * Show Popup Finish Warning
     */

    public void showPopupFinishWarning() {

        if (mAlertDialogFinishWarning != null) {
            mAlertDialogFinishWarning.dismiss();
            mAlertDialogFinishWarning = null;
        }

        mAlertDialogFinishWarning = new Dialog(mActivity,
                R.style.CustomDialog);
        mAlertDialogFinishWarning.setContentView(R.layout.popup_finish_warning);
        mAlertDialogFinishWarning.setCanceledOnTouchOutside(false);
        mAlertDialogFinishWarning.setCancelable(false);


        TextView tvMessage = (TextView) mAlertDialogFinishWarning.findViewById(R.id.tvMessage);
        final EditText etNote = (EditText) mAlertDialogFinishWarning.findViewById(R.id.etNote);

        LinearLayout llButton1 = (LinearLayout) mAlertDialogFinishWarning.findViewById(R.id.llButton1);
        LinearLayout llButton2 = (LinearLayout) mAlertDialogFinishWarning.findViewById(R.id.llButton2);
        TextView tvButton1 = (TextView) mAlertDialogFinishWarning.findViewById(R.id.tvButton1);
        TextView tvButton2 = (TextView) mAlertDialogFinishWarning.findViewById(R.id.tvButton2);

        FontUtils fontUtils = new FontUtils(mContext);

        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvButton2);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvButton1);

        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvMessage);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, etNote);

        if (mAlertDialogFinishWarning != null && !mAlertDialogFinishWarning.isShowing()) {
            // The keyboard starts hidden, and the window resizes when it opens so the note field
            // stays usable.
            mAlertDialogFinishWarning.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // The hint begins with two spaces, and span 0 to 1 turns the first space into the note
            // icon, leaving one space between the icon and the hint text.
            setImage(etNote, "  " + getApplicationContext().getString(R.string.popup_et_note_hint), 0, 1, R.drawable.icon_node_popup);


            if (mAlertDialogFinishWarning != null && !mAlertDialogFinishWarning.isShowing()) {
                mAlertDialogFinishWarning.show();
            }
        }

        // The confirm button sends nothing unless a profile is stored. An empty note shows a
        // warning whose close button reopens this popup; any other note is sent through the status
        // fragment.
        llButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialogFinishWarning.dismiss();
                // Kept in the field so the failure dialog's retry can send the same note again.
                note = etNote.getText().toString().trim();
                if (GVNGlobalStorage.getInstance().getProfile() != null) {
                    if (note.equals("")) {
                        mActivity.showDialogWithOneButton(getString(R.string.dialog_title_warning),
                                getString(R.string.popup_et_note),
                                getString(R.string.dialog_fail_btn_close),
                                R.drawable.ic_dialog_warning,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissDialog();
                                        showPopupFinishWarning();
                                    }
                                });
                    } else {

                        statusBookingFragment.updateStatusCompleted(note);
                    }
                }

            }
        });


        // The second button only closes the popup, so no status update is sent.
        llButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialogFinishWarning.dismiss();
            }
        });

    }

    /**
     * Show Popup Finish
     */

    public void showPopupFinish(Status status) {
        // A previous dialog is dismissed only if it is showing; a hidden one is simply replaced.
        if (mAlertDialogFinish != null) {

            if (mAlertDialogFinish.isShowing()) {
                mAlertDialogFinish.dismiss();
                mAlertDialogFinish = null;
            }
        }
        mAlertDialogFinish = new Dialog(mActivity,
                R.style.CustomDialog);
        mAlertDialogFinish.setContentView(R.layout.popup_finish);
        mAlertDialogFinish.setCanceledOnTouchOutside(false);
        mAlertDialogFinish.setCancelable(false);


        TextView tvBookId = (TextView) mAlertDialogFinish.findViewById(R.id.tvBookId);
        TextView tvTimeTitle = (TextView) mAlertDialogFinish.findViewById(R.id.tvTimeTitle);
        TextView tvTime = (TextView) mAlertDialogFinish.findViewById(R.id.tvTime);
        TextView tvAddress = (TextView) mAlertDialogFinish.findViewById(R.id.tvAddress);

        TextView tvTotalMoneyTitle = (TextView) mAlertDialogFinish.findViewById(R.id.tvTotalMonnyTitle);
        TextView tvTotalMoney = (TextView) mAlertDialogFinish.findViewById(R.id.tvTotalMonny);

        TextView tvPercentChargeTitle = (TextView) mAlertDialogFinish.findViewById(R.id.tvPercentChargeTitle);
        TextView tvPercentCharge = (TextView) mAlertDialogFinish.findViewById(R.id.tvPercentCharge);


        TextView tvMoneyTitle = (TextView) mAlertDialogFinish.findViewById(R.id.tvMoneyTitle);
        TextView tvMoneyIncome = (TextView) mAlertDialogFinish.findViewById(R.id.tvMoneyIncome);

        TextView tvMoneyBalance = (TextView) mAlertDialogFinish.findViewById(R.id.tvMoneyBalance);

        TextView tvDone = (TextView) mAlertDialogFinish.findViewById(R.id.tvDone);
        TextView tvSurplusAmountTitle = (TextView) mAlertDialogFinish.findViewById(R.id.tvSurplusAmountTitle);

        LinearLayout lnDone = (LinearLayout) mAlertDialogFinish.findViewById(R.id.lnDone);

        FontUtils fontUtils = new FontUtils(mContext);

        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvBookId);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTimeTitle);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD, tvTime);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvAddress);

        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvPercentChargeTitle);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvPercentCharge);

        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvMoneyTitle);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvMoneyIncome);

        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvMoneyBalance);

        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvSurplusAmountTitle);


        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTotalMoneyTitle);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTotalMoney);

        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD, tvDone);

        // All values come from status.booking.
        if (status != null) {

            if (status.booking.address != null && status.booking.address.address != null
                    && !status.booking.address.address.trim().isEmpty()) {
                tvAddress.setText(StringUtils.capitalize(status.booking.address.address));
            } else {
                tvAddress.setText("");
            }

            if (status.booking.bookingCode != null
                    && !status.booking.bookingCode.trim().isEmpty()) {
                tvBookId.setText(status.booking.bookingCode);
            } else {
                tvBookId.setText("");
            }

            // A progressTime of 0 or less shows "0p"; otherwise DateUtils formats it.
            if (status.booking.progressTime > 0) {
                tvTime.setText(DateUtils.getTimeFormatRoundDuration(status.booking.progressTime));
            } else {
                tvTime.setText("0p");
            }

            // Total, rate and income are set only when above zero; otherwise the layout's own text
            // stays. For example, a totalAmount of 0 leaves tvTotalMoney unchanged.
            if (status.booking.totalAmount > 0) {
                tvTotalMoney.setText(StringUtils.getMoneyFormatWithComma(String.valueOf(status.booking.totalAmount))
                        + " " + getString(R.string.home_tv_vnd));
            }

            if (status.booking.fee > 0) {
                // The check is on fee, but the text shows cleanerRate; for example, a cleanerRate
                // of 20 displays "20%".
                tvPercentCharge.setText(String.valueOf(status.booking.cleanerRate) + "%");
            }

            if (status.booking.bookingIncome > 0) {

                tvMoneyIncome.setText(StringUtils.getMoneyFormatWithComma(String.valueOf(status.booking.bookingIncome))
                        + " " + getString(R.string.home_tv_vnd));

            }

            // The balance is always written, even when it is zero or negative.
            tvMoneyBalance.setText(StringUtils.getMoneyFormatWithComma(String.valueOf(status.booking.currentBalance))
                    + " " + getString(R.string.home_tv_vnd));


        }
        if (mAlertDialogFinish != null && !mAlertDialogFinish.isShowing()) {
            mAlertDialogFinish.show();
        }

        // Done stops the work timer in the status fragment and closes the popup. The success
        // dialog's close button then clears the global current booking and shows the available
        // list.
        lnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                statusBookingFragment.cancelWorkTime();

                if (mAlertDialogFinish != null) {
                    mAlertDialogFinish.dismiss();
                }

                showDialogWithOneButton(getString(R.string.dialog_title_success),
                        getString(R.string.dialog_working_success),
                        getString(R.string.dialog_fail_btn_close),
                        R.drawable.icon_success,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();

                                //Clean current temp and show Home Fragment
                                GVNGlobalStorage.getInstance().current = null;
                                showHomeFragmentHomeData();

                            }
                        });



            }
        });

    }

    /**
     * Builds the App Indexing API action for this screen.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Home Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Replaces the hint characters from start up to stop with the drawable, drawn at its own size
     * and aligned to the text baseline. The spannable hint is set on the field, and the field's
     * text is left unchanged.
     */
    private void setImage(EditText editText, String text, int start, int stop, int image) {
        SpannableString ss = new SpannableString(text);
        Drawable d = getResources().getDrawable(image);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, start, stop, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    /**
     * Empties the current list's adapter, if any, before a tab switch or reload.
     */
    private void cleanDataListBookingFragment() {
        if (homeFragment != null) {
            homeFragment.cleanAdapter();
        }
    }

    /**
     * Show dialog with two button
     *
     * @param message: Message error
     */
    private void showDialogWithTwoButton(String message) {
        showDialogWithTwoButton(getString(R.string.dialog_title_fail),
                message,
                getString(R.string.dialog_fail_btn_close),
                getString(R.string.dialog_fail_btn_retry),
                R.drawable.icon_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();

                        if (GVNGlobalStorage.getInstance().current.booking != null) {

                            //Cleaner bắt đầu thực hiện booking
                            if (GVNGlobalStorage.getInstance().current.booking.bookingStatus == Constants.BOOKING_STATUS_APPROVE) {

                                onUpdateStatusInprogress(GVNGlobalStorage.getInstance().current.booking.uid);

                            } else //Cleaner thực hiện xong booking
                                if (GVNGlobalStorage.getInstance().current.booking.bookingStatus == Constants.BOOKING_STATUS_IN_PRORESS) {

                                    onUpdateStatusCompleted(GVNGlobalStorage.getInstance().current.booking.uid, note);

                                }


                        }
                    }
                });
    }

}
