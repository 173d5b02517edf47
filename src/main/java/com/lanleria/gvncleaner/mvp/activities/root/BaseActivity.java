/*
 * Serves as the shared parent screen for the app, giving each subclass one set of lifecycle,
 * navigation, dialog and notification helpers. onCreate adds the screen to ActivityManager and
 * connects a Google API client with the Places APIs. The first onStart binds views, sets fonts and
 * calls the initView and initData hooks once. Between onResume and onPause two local broadcast
 * receivers are live: one wipes stored credentials and sends the user to LoginActivity when a
 * session expires, the other counts incoming notifications, pops them up and refreshes the screen
 * in front. Screens hand data to each other through the static transitData map, and each screen
 * keeps one alert dialog, one loading dialog and one date picker in fields.
 */
package com.lanleria.gvncleaner.mvp.activities.root;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.adapter.BookDetailsAdapter;
import com.lanleria.gvncleaner.application.GVNApplication;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.application.GVNPreferences;
import com.lanleria.gvncleaner.manager.ActivityManager;
import com.lanleria.gvncleaner.manager.Constants;
import com.lanleria.gvncleaner.manager.FragmentScreenManager;
import com.lanleria.gvncleaner.mvp.activities.booking.BookingDetailActivity;
import com.lanleria.gvncleaner.mvp.activities.booking.HistoryDetailActivity;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.activities.general.ShowWebviewActivity;
import com.lanleria.gvncleaner.mvp.activities.notification.NotificationActivity;
import com.lanleria.gvncleaner.mvp.activities.user.LoginActivity;
import com.lanleria.gvncleaner.mvp.fragment.notification.PopupNotificationFragment;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;
import com.lanleria.gvncleaner.notification.LocalNotificationReceiver;
import com.lanleria.gvncleaner.notification.model.NotificationData;
import com.lanleria.gvncleaner.receiver.UnauthorizeReceiver;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.MemoryOptimizatonUtils;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the popup fragment's listener and both Google API client callback interfaces, so each
 * screen itself receives popup clicks and connection events.
 */
public class BaseActivity extends AppCompatActivity implements PopupNotificationFragment.OnFragmentInteractionListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    /**
     * Both are set to this in onCreate so the anonymous receivers and click listeners below can
     * reach the outer screen; they are null until onCreate runs.
     */
    public BaseActivity mActivity;
    public Context mContext;

    protected Dialog mAlertDialog;
    protected Dialog mProgressDialog;
    protected DatePickerDialog datePickerDialog;
    /**
     * Request codes for permission prompts; requestReadWriteFileCameraPermission sends
     * PERMISSIONS_REQUEST_WRITE_FILE, so a subclass reading that result should match on 2.
     */
    protected final int PERMISSIONS_REQUEST_TAKE_PHOTO = 1;
    protected final int PERMISSIONS_REQUEST_WRITE_FILE = 2;
    /**
     * Guards the one-time setup in onStart, so view binding and the init hooks run on the first
     * start and not again when the screen comes back from the background.
     */
    protected boolean isInitialized = false;
    /**
     * True from onPause until the next onResume; it is public so other code can tell whether this
     * screen is in the foreground.
     */
    public boolean isPause = false;
    /**
     * Written only by the delayed check in onPause, which sets it when another package's activity
     * is at the top of the task list.
     */
    private boolean isOnBackground;
    /**
     * Stops several expired-session broadcasts from each clearing data and opening the login
     * screen; it is reset in onCreate and, on LoginActivity, after the toast.
     */
    private boolean isHandlingLoginTokenExpired;

    /**
     * Created on the first onStart; onStop calls it, and the lifecycle always runs onStart before
     * onStop.
     */
    private MemoryOptimizatonUtils memoryOptimizatonUtils;

    public GoogleApiClient mGoogleApiClient;

    /**
     * Request code for the Play services error dialog in checkPlayServices; whatever the user does
     * there comes back to onActivityResult under 9000.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    public FontUtils mFontUtils;

    public GVNPreferences mPreferences;

    /**
     * Static hand-off map read by the next screen instead of Intent extras. Each transit-data
     * navigation overwrites it, so it holds only the most recent map and lives for the whole
     * process.
     */
    public static HashMap<String, Object> transitData;

    public BaseActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is what lets finishAllActivity and goToActivityBackStack close this
        // screen later along with the others.
        ActivityManager.getInstance().push(this);
        mActivity = this;
        mContext = this;
        isHandlingLoginTokenExpired = false;
        mPreferences = new GVNPreferences(this);

        // init Google API client
        buildGoogleApiClient();
        // Connecting is asynchronous; onConnected, onConnectionSuspended or onConnectionFailed
        // below report the outcome later.
        mGoogleApiClient.connect();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs only on the first start. Views are injected before fonts and before the initView
        // and initData hooks, so subclass overrides of those hooks can use bound fields.
        if (!isInitialized) {
            injectViews();
            doApplyFont();
            initView();
            initData();
            isInitialized = true;
            this.memoryOptimizatonUtils = new MemoryOptimizatonUtils();
        }
        // onStart and onPause both set this flag to true on the FragmentScreenManager for this
        // screen's fragment manager.
        FragmentScreenManager.getInstance(getSupportFragmentManager()).setShouldPerformTransaction(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both receivers are registered on every resume and removed on every pause, so
        // session-expiry and notification broadcasts reach only screens between onResume and
        // onPause.
        isPause = false;
        registerLoginExpiredReceiver();
        registerLocalNotificationReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Closes the soft keyboard of whichever view has focus before the screen leaves the
        // foreground.
        hideKeyboard();
        FragmentScreenManager.getInstance(getSupportFragmentManager()).setShouldPerformTransaction(true);

        // The 200 ms delay gives the next activity time to reach the top of the task list before
        // isApplicationBroughtToBackground compares its package with this app's; checked at once,
        // this screen could still be on top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isApplicationBroughtToBackground()) {
                    isOnBackground = true;
                }
            }
        }, 200);
        unregisterLoginExpiredReceiver();
        unregisterLocalNotificationReceiver();
    }

    @Override
    protected void onDestroy() {
        // The Google API client connected in onCreate is released with the screen.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        memoryOptimizatonUtils.gc();
        super.onStop();
    }

    /**
     * Hook for subclasses, called once from the first onStart after views are injected and fonts
     * set up; empty here.
     */
    protected void initView() {

    }

    /**
     * mFontUtils is assigned only here, so a subclass that overrides this and still uses
     * mFontUtils has to call super first.
     */
    protected void doApplyFont() {
        mFontUtils = new FontUtils(mContext);
    }

    /**
     * Hook called once from the first onStart, right after initView; empty here.
     */
    protected void initData() {

    }

    /**
     * Binds the subclass's annotated view fields. It runs before initView, so overriding it
     * without calling super leaves those fields unset.
     */
    protected void injectViews() {
        // ButterKnife Initialize
        ButterKnife.inject(this);
    }

    /**
     * Any active network the system reports counts as connected; the state of that network is not
     * examined further.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        }
        return true;
    }

    /**
     * Acts only when a view has focus, because the window token comes from that view.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity(true);
    }

    /**
     * The transition is set right after finish so that it applies to this close; with isAnimation
     * false the system default animation is used.
     */
    public void finishActivity(boolean isAnimation) {
        finish();
        if (isAnimation)
            playTransitionLeftInOut();
    }

    public void finishActivityBottomOut() {
        finish();
        playAnimationTopInOut();
    }

    /**
     * Forward animation: right_in_1 is used for the entering screen and left_out for the one being
     * covered.
     */
    protected void playTransitionRightInOut() {
        overridePendingTransition(R.anim.right_in_1, R.anim.left_out);
    }

    protected void playTransitionLeftInOut() {
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    protected void playAnimationTopInOut() {
        overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
    }

    /**
     * Plain start with no extras; the flag adds the forward slide.
     */
    public void goToActivityByClass(Class<?> clazz, boolean isAnimation) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        if (isAnimation) {
            playTransitionRightInOut();
        }
    }

    public void goToActivityByClassTopIn(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        playAnimationTopInOut();
    }

    /**
     * Go to specific screen with data
     *
     * @param clazz
     * @param isAnimation
     * @param transitData
     */
    public void goToActivityByClassWithTransitDataResult(Class<?> clazz, boolean isAnimation, HashMap<String, Object> transitData, int requestCode) {
        // The map is stored after startActivity returns. The target is created later on the same
        // main thread, so it still finds this map in transitData. The result comes back to
        // onActivityResult under requestCode.
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
        if (isAnimation)
            playTransitionRightInOut();
        BaseActivity.transitData = transitData;
    }

    /**
     * Same static hand-off without a result; passing null for transitData clears any map left by
     * an earlier navigation.
     */
    public void goToActivityByClassWithTransitData(Class<?> clazz, boolean isAnimation, HashMap<String, Object> transitData) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        if (isAnimation)
            playTransitionRightInOut();
        BaseActivity.transitData = transitData;
    }

    /**
     * Like goToActivityByClass, but the started screen can return a result to onActivityResult
     * under requestCode.
     */
    public void goToActivityByClassWithResult(Class<?> clazz, boolean isAnimation, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
        if (isAnimation)
            playTransitionRightInOut();
    }

    /**
     * For callers that need their own extras or flags on the intent; only the optional forward
     * animation is added.
     */
    public void goToActivityByIntent(Intent intent, boolean isAnimation) {
        startActivity(intent);
        if (isAnimation)
            playTransitionRightInOut();
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the current task, so the new screen becomes its
     * only activity and back from it leaves the app.
     */
    public void goToActivityAndClearTop(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    /**
     * Builds the target's declared parent chain from the manifest so back steps through those
     * parents. It then closes every screen tracked by ActivityManager, this one included.
     */
    public void goToActivityBackStack(Class<?> clazz) {
        TaskStackBuilder.create(this)
                .addParentStack(clazz)
                .addNextIntent(new Intent(this, clazz))
                .startActivities();
        finishAllActivity();
    }

    public void openWebBrowserByURL(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Opens a chooser for the send intent; any exception from starting it is dropped, so the
     * caller gets no error either way.
     */
    public void sendEmail(String sendTo, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendTo});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            startActivity(Intent.createChooser(intent, "Send Email"));
        } catch (Exception e) {
        }
    }

    /**
     * Finishes this screen first, then every screen ActivityManager has collected through
     * onCreate.
     */
    public void finishAllActivity() {
        finish();
        ActivityManager.getInstance().finishAll();
    }

    /**
     * Both calls only ask the VM to collect garbage; the same request is made twice.
     */
    public void releaseMemory() {
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Either provider being on counts as enabled; an exception while querying a provider counts as
     * that provider being off.
     */
    public boolean isLocationServiceEnable() {
        LocationManager lm = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {

        }

        return gps_enabled || network_enabled;
    }

    /**
     * Any result other than SUCCESS returns false. When the user can fix the problem, the
     * platform's error dialog is also shown with request code 9000.
     */
    protected boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Below M nothing changes. Translucent status must be cleared and system bar backgrounds
     * drawn, otherwise setStatusBarColor has no visible effect.
     */
    protected void setStatusBarColor(int c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(c);
        }
    }

    /**
     * Replaces a visible alert with a new two-button dialog in mAlertDialog, the field the
     * one-button and booking-detail dialogs also use, so only one of them shows at a time. Back
     * closes it but an outside tap does not. The buttons run only the given listeners, so callers
     * close the dialog through dismissDialog.
     */
    public void showDialogWithTwoButton(
            String title,
            String message,
            String button1Title,
            String button2Title,
            int iconRes,
            View.OnClickListener button1Event,
            View.OnClickListener button2Event) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        mAlertDialog = new Dialog(this, R.style.CustomDialog);
        mAlertDialog.setContentView(R.layout.dialog_two_button);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(true);

        ImageView ivIcon = (ImageView) mAlertDialog.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(iconRes);
        TextView tvTitle = (TextView) mAlertDialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) mAlertDialog.findViewById(R.id.tvMessage);

        TextView tvButton1 = (TextView) mAlertDialog.findViewById(R.id.tvButton1);
        LinearLayout llButton1 = (LinearLayout) mAlertDialog.findViewById(R.id.llButton1);
        llButton1.setOnClickListener(button1Event);

        TextView tvButton2 = (TextView) mAlertDialog.findViewById(R.id.tvButton2);
        LinearLayout llButton2 = (LinearLayout) mAlertDialog.findViewById(R.id.llButton2);
        llButton2.setOnClickListener(button2Event);

        FontUtils fontUtils = new FontUtils(mContext);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTitle);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvMessage);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvButton1);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvButton2);

        tvMessage.setText(message);
        tvButton1.setText(button1Title);
        tvButton2.setText(button2Title);
        // Title colour follows the icon: the warning icon gives title_dialog_warning, the success
        // icon gives backgroup, and any other icon, e.g. icon_cancel, keeps the layout's colour.
        if (iconRes == R.drawable.ic_dialog_warning) {
            tvTitle.setTextColor(getResources().getColor(R.color.title_dialog_warning));
        }
        if (iconRes == R.drawable.icon_success) {
            tvTitle.setTextColor(getResources().getColor(R.color.backgroup));
        }

        tvTitle.setText(title);

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }


    /**
     * One-button version of the dialog above; it shares mAlertDialog, its replace-then-show
     * behaviour and the same icon-to-title-colour rule.
     */
    public void showDialogWithOneButton(
            String title,
            String message,
            String button1Title,
            int iconRes,
            View.OnClickListener button1Event
    ) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        mAlertDialog = new Dialog(this, R.style.CustomDialog);
        mAlertDialog.setContentView(R.layout.dialog_one_button);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(true);

        ImageView ivIcon = (ImageView) mAlertDialog.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(iconRes);

        TextView tvTitle = (TextView) mAlertDialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) mAlertDialog.findViewById(R.id.tvMessage);

        TextView tvButton1 = (TextView) mAlertDialog.findViewById(R.id.tvButton1);
        LinearLayout llButton1 = (LinearLayout) mAlertDialog.findViewById(R.id.llButton1);
        llButton1.setOnClickListener(button1Event);

        FontUtils fontUtils = new FontUtils(mContext);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTitle);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvMessage);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvButton1);

        tvMessage.setText(message);
        tvButton1.setText(button1Title);
        if (iconRes == R.drawable.ic_dialog_warning) {
            tvTitle.setTextColor(getResources().getColor(R.color.title_dialog_warning));
        }
        if (iconRes == R.drawable.icon_success) {
            tvTitle.setTextColor(getResources().getColor(R.color.backgroup));
        }

        tvTitle.setText(title);

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * Nulls the field after dismissing, so the next show builds a fresh dialog; a dialog that is
     * already hidden is left as it is.
     */
    public void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    /**
     * The loading dialog has its own field, so it can sit over an alert. Back and outside taps
     * cannot cancel it; code must close it, normally through dismissLoadingDialog.
     */
    public void showLoadingDialog(String message) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new Dialog(this, R.style.CustomDialog);
        mProgressDialog.setContentView(R.layout.dialog_loading);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        TextView tvMessage = (TextView) mProgressDialog.findViewById(R.id.tvMessage);

        ImageView view = (ImageView) mProgressDialog.findViewById(R.id.ivLoadingBg);
        ImageView ivLoadingIcon1 = (ImageView) mProgressDialog.findViewById(R.id.ivLoadingIcon1);
        ImageView ivLoadingIcon2 = (ImageView) mProgressDialog.findViewById(R.id.ivLoadingIcon2);
        // One rotation animation is started on both icons, but the second icon is hidden right
        // afterwards, so only the first is seen spinning.
        Animation animation = AnimationUtils.
                loadAnimation(this, R.anim.rotate_around_center_point);
        ivLoadingIcon1.startAnimation(animation);
        ivLoadingIcon2.startAnimation(animation);
        ivLoadingIcon1.setVisibility(View.VISIBLE);
        ivLoadingIcon2.setVisibility(View.GONE);

        FontUtils fontUtils = new FontUtils(mContext);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvMessage);
        tvMessage.setText(message);

        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Any exception thrown while dismissing is printed and swallowed instead of reaching the
     * caller.
     */
    public void dismissLoadingDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Date.getYear counts years from 1900, so 1900 is added back. getMonth already counts January
     * as 0, which is how DatePickerDialog numbers months, so it is passed on unchanged.
     */
    public void showDatePickerDialog(DatePickerDialog.OnDateSetListener listener) {
        Date date = new Date(System.currentTimeMillis());
        datePickerDialog = new DatePickerDialog(this, listener, date.getYear() + 1900, date.getMonth(), date.getDate());
        datePickerDialog.show();
    }

    /**
     * Opens on the day of timeInterval, read as epoch milliseconds; the Date getters use the
     * device's default time zone.
     */
    public void showDatePickerDialog(long timeInterval, DatePickerDialog.OnDateSetListener listener) {
        Date date = new Date(timeInterval);
        datePickerDialog = new DatePickerDialog(this, listener, date.getYear() + 1900, date.getMonth(), date.getDate());
        datePickerDialog.show();
    }

    /**
     * With isSetMaxDate true, days after the current moment cannot be picked.
     */
    public void showDatePickerDialog(long timeInterval, DatePickerDialog.OnDateSetListener listener, boolean isSetMaxDate) {
        Date date = new Date(timeInterval);
        datePickerDialog = new DatePickerDialog(this, listener, date.getYear() + 1900, date.getMonth(), date.getDate());
        if (isSetMaxDate) {
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        datePickerDialog.show();
    }

    /**
     * Hides the day and month spinners by reading the dialog's private mDatePicker field and the
     * picker's private mDaySpinner and mMonthSpinner fields. If a name is absent nothing is
     * hidden, and any exception is swallowed, so the full picker shows. The picker is capped at
     * the current moment in both cases.
     */
    public void showDatePickerDialogOnlyYearField(long timeInterval, DatePickerDialog.OnDateSetListener listener) {
        Date date = new Date(timeInterval);
        datePickerDialog = new DatePickerDialog(this, listener, date.getYear() + 1900, date.getMonth(), date.getDate());

        // hide the day and month spinners through reflection
        try {
            Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(datePickerDialog);
                    // Fields are looked up on the declared type of mDatePicker, so fields that
                    // exist only in a subclass or a delegate of that type are not found.
                    Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {

                        if ("mDaySpinner".equals(datePickerField.getName())) {

                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                        if ("mMonthSpinner".equals(datePickerField.getName())) {

                            datePickerField.setAccessible(true);
                            Object monthPicker = datePickerField.get(datePicker);
                            ((View) monthPicker).setVisibility(View.GONE);
                        }

                    }
                }

            }
        } catch (Exception ex) {

        }
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    /**
     * Same reflection as the year-only picker, but it hides the day and year spinners and keeps
     * the month. It opens on the current day and sets no maximum date.
     */
    public void showDatePickerDialogOnlyMonthField(DatePickerDialog.OnDateSetListener listener) {
        Date date = new Date(System.currentTimeMillis());
        datePickerDialog = new DatePickerDialog(this, listener, date.getYear() + 1900, date.getMonth(), date.getDate());

        // hide the day and year spinners through reflection
        try {
            Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(datePickerDialog);
                    Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {

                        if ("mDaySpinner".equals(datePickerField.getName())) {

                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                        if ("mYearSpinner".equals(datePickerField.getName())) {

                            datePickerField.setAccessible(true);
                            Object yearPicker = datePickerField.get(datePicker);
                            ((View) yearPicker).setVisibility(View.GONE);
                        }

                    }
                }

            }
        } catch (Exception ex) {

        }
        datePickerDialog.show();
    }

    /**
     * Warning-styled one-button dialog whose only button closes it through dismissDialog.
     */
    public void showFailDialogNoButton(String message) {
        showDialogWithOneButton(getString(R.string.dialog_title_warning),
                message, getString(R.string.dialog_fail_btn_close), R.drawable.ic_dialog_warning,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                });
    }


    /**
     * Same as showFailDialogNoButton but with the fail title and icon_cancel, which leaves the
     * title in the layout's colour.
     */
    public void showFailXDialogNoButton(String message) {
        showDialogWithOneButton(getString(R.string.dialog_title_fail),
                message, getString(R.string.dialog_fail_btn_close), R.drawable.icon_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                });
    }


    /**
     * Unlike dismissDialog, this keeps the reference in mAlertDialog, so the dialog object stays
     * held after it is hidden.
     */
    public void dismisDialogWithConfirm() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }


    /**
     * Shares mAlertDialog with the alert dialogs. The close icon runs only button1Event, so the
     * caller has to dismiss the dialog there. A null _title or a roundDuration of 0 or less leaves
     * the layout's text in place, and tvTitle gets a font but no text.
     */
    public void showDialogBookDetails(
            View.OnClickListener button1Event, BookDetailsAdapter bookDetailsAdapter,
            String _title, long roundDuration) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        mAlertDialog = new Dialog(this, R.style.CustomDialog);
        mAlertDialog.setContentView(R.layout.dialog_work_detail);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(true);

        TextView tvTitle = (TextView) mAlertDialog.findViewById(R.id.tvTitle);
        TextView tvMinute = (TextView) mAlertDialog.findViewById(R.id.tvMinute);
        TextView tvTypeHouse = (TextView) mAlertDialog.findViewById(R.id.tvTypeHouse);

        ImageView ivClose = (ImageView) mAlertDialog.findViewById(R.id.ivClose);

        RecyclerView rvWorkDetail = (RecyclerView) mAlertDialog.findViewById(R.id.rvWorkDetail);
        rvWorkDetail.setLayoutManager(new LinearLayoutManager(mContext));
        rvWorkDetail.setAdapter(bookDetailsAdapter);

        ivClose.setOnClickListener(button1Event);

        FontUtils fontUtils = new FontUtils(mContext);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTitle);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTypeHouse);
        fontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD, tvMinute);


        if (_title != null) {
            tvTypeHouse.setText(_title);
        }

        if (roundDuration > 0) {
            tvMinute.setText(DateUtils.getTimeFormatRoundDuration(roundDuration));
        }

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }


    /**
     * True only when camera, write-storage and read-storage are all granted; a single missing
     * permission makes it false.
     */
    protected boolean checkReadWriteFileCameraPermission() {
        return
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for all three at once under PERMISSIONS_REQUEST_WRITE_FILE (2); the answer arrives in
     * onRequestPermissionsResult with that code.
     */
    protected void requestReadWriteFileCameraPermission() {
        String[] permission = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(this, permission, PERMISSIONS_REQUEST_WRITE_FILE);
    }


    /**
     * Looks only at the top task. If its top activity belongs to another package the app counts as
     * backgrounded; an empty task list counts as foreground.
     */
    private boolean isApplicationBroughtToBackground() {
        android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Paired with unregisterLoginExpiredReceiver in onPause; the action string must equal the one
     * the sender broadcasts.
     */
    protected void registerLoginExpiredReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.lanleria.gvncleaner.receiver.UnauthorizeReceiver");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered with the app's own broadcasts only, so no other app can end the session.
        LocalBroadcastManager.getInstance(this).registerReceiver(unauthorizeReceiver, intentFilter);
    }

    protected void unregisterLoginExpiredReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unauthorizeReceiver);
    }

    /**
     * On the first expiry broadcast it calls cleanAliasForUrban, clears the stored profile and
     * access tokens in both preference stores and resets global storage. It then shows the
     * intent's TRANSIT_MESSAGE_ERROR text or a default message. On LoginActivity it hides the
     * loading dialog and re-arms the guard; on any other screen it closes every tracked screen and
     * opens LoginActivity.
     */
    UnauthorizeReceiver unauthorizeReceiver = new UnauthorizeReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            // Broadcasts that arrive while one is being handled are dropped. Off LoginActivity the
            // flag stays set, since this screen is finishing.
            if (!isHandlingLoginTokenExpired) {
                isHandlingLoginTokenExpired = true;
                GVNApplication.getInstance().cleanAliasForUrban();
                GVNPreferences NSSPreferences = new GVNPreferences(mContext);
                NSSPreferences.saveUserProfile("");
                NSSPreferences.saveAccessToken("");
                new NexIDPreferences().saveAccessToken(null);
                GVNGlobalStorage.getInstance().resetData();
                if (mActivity instanceof LoginActivity) {
                    dismissLoadingDialog();
                    // An empty extra counts as missing, so the default auth-fail text is shown.
                    if (intent.getStringExtra("TRANSIT_MESSAGE_ERROR") != null && !intent.getStringExtra("TRANSIT_MESSAGE_ERROR").isEmpty()) {
                        Toast.makeText(mContext, intent.getStringExtra("TRANSIT_MESSAGE_ERROR"), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, getString(R.string.dialog_auth_fail), Toast.LENGTH_LONG).show();
                    }
                    isHandlingLoginTokenExpired = false;
                } else {
                    if (intent.getStringExtra("TRANSIT_MESSAGE_ERROR") != null && !intent.getStringExtra("TRANSIT_MESSAGE_ERROR").isEmpty()) {
                        Toast.makeText(mContext, intent.getStringExtra("TRANSIT_MESSAGE_ERROR"), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, getString(R.string.dialog_auth_fail), Toast.LENGTH_LONG).show();
                    }
                    // finish only marks screens to close, so LoginActivity can still be started
                    // from this context right after.
                    finishAllActivity();
                    goToActivityByClass(LoginActivity.class, true);
                }
            }
        }
    };

    @Override
    public void onCloseNotification() {
        // Removes the popup that the notification receiver added, found by the same tag.
        FragmentScreenManager.getInstance(getSupportFragmentManager()).removeFragmentByTag("PopupNotificationFragment");
    }

    @Override
    public void onClickNotification(NotificationData notificationData) {
        FragmentScreenManager.getInstance(getSupportFragmentManager()).removeFragmentByTag("PopupNotificationFragment");
        if (notificationData.subjectType != null) {
            switch (notificationData.subjectType) {
                case "booking_rate_comment":
                    HashMap<String, Object> transitData1 = new HashMap<>();
                    transitData1.put("TRANSIT_DATA_BOOKING_ID", notificationData.subjectId);
                    goToActivityByClassWithTransitData(HistoryDetailActivity.class, true, transitData1);
                    break;
                case "booking_will_start":
                    HashMap<String, Object> transitData2 = new HashMap<>();
                    transitData2.put("TRANSIT_DATA_BOOKING_ID", notificationData.subjectId);
                    goToActivityByClassWithTransitData(HomeActivity.class, true, transitData2);
                    break;
                case "booking_new":
                case "booking_approved":
                case "booking_cancel":
                case "booking_complete":
                case "booking_start":
                case "booking_expired":
                    // When HomeActivity already shows a booking status and a current booking
                    // exists, no screen is opened. Only a booking_cancel for that same booking
                    // that is not already cancelled updates its status and reloads the home
                    // history view.
                    if (mActivity instanceof HomeActivity && ((HomeActivity) mActivity).statusBookingFragment != null && GVNGlobalStorage.getInstance().current != null) {
                        if (notificationData.subjectId.equals(GVNGlobalStorage.getInstance().current.booking.uid) && notificationData.subjectType.equals("booking_cancel")) {
                            if (GVNGlobalStorage.getInstance().current.booking.bookingStatus != com.lanleria.gvnnexxid.manager.Constants.BOOKING_STATUS_CANCEL) {
                                GVNGlobalStorage.getInstance().current.booking.bookingStatus = com.lanleria.gvnnexxid.manager.Constants.BOOKING_STATUS_CANCEL;
                                ((HomeActivity) mActivity).showHomeFragmentBookingHistoryData();
                            }
                        }
                    } else {
                        // Otherwise booking_new opens the booking detail screen, and the other
                        // booking events open the history detail screen.
                        HashMap<String, Object> transitData = new HashMap<>();
                        transitData.put("TRANSIT_DATA_BOOKING_ID", notificationData.subjectId);
                        switch (notificationData.subjectType) {
                            case "booking_new":
                                goToActivityByClassWithTransitData(BookingDetailActivity.class, true, transitData);
                                break;
                            case "booking_approved":
                            case "booking_cancel":
                            case "booking_complete":
                            case "booking_start":
                            case "booking_expired":
                                goToActivityByClassWithTransitData(HistoryDetailActivity.class, true, transitData);
                                break;
                        }
                    }
                    break;
                case "system_news":
                // All three types pass subjectId to the web view screen under
                // TYPE_WEBVIEW_NOTIFICATION.
                case "sysem_announcement":
                case "sysem_discount":
                    HashMap<String, Object> transitData = new HashMap<>();
                    transitData.put("TYPE_WEBVIEW_NOTIFICATION", notificationData.subjectId);
                    goToActivityByClassWithTransitData(ShowWebviewActivity.class, true, transitData);
                    break;
            }
        } else if (notificationData.type != null) {
            switch (notificationData.type) {
                // news_raw passes the notification uid under the HTML-loading key, while
                // news_article passes the message text under the plain web view key.
                case "news_raw":
                    HashMap<String, Object> transitData = new HashMap<>();
                    transitData.put("TYPE_WEBVIEW_NOTIFICATION_LOAD_HTML", notificationData.uid);
                    goToActivityByClassWithTransitData(ShowWebviewActivity.class, true, transitData);
                    break;
                case "news_article":
                    HashMap<String, Object> transitData1 = new HashMap<>();
                    transitData1.put("TYPE_WEBVIEW_NOTIFICATION", notificationData.message);
                    goToActivityByClassWithTransitData(ShowWebviewActivity.class, true, transitData1);
                    break;
            }
        }
    }

    /**
     * Adds one to the unread count for every broadcast received, then plays the notification sound
     * if the user's setting is on. The popup goes into R.id.flNotification only when this screen's
     * layout has that container. Any later exception is printed, so a bad notification does not
     * crash the screen.
     */
    LocalNotificationReceiver localNotificationReceiver = new LocalNotificationReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            GVNGlobalStorage.getInstance().notificationUnread++;
            try {
                if (GVNGlobalStorage.getInstance().getUserSetting() != null && GVNGlobalStorage.getInstance().getUserSetting().enableSound == Constants.SETTING.SETTING_ON.getValue()) {
                    notifySound();
                }
                NotificationData notificationData = (NotificationData) intent.getSerializableExtra("TRANSIT_NOTIFICATION");
                PopupNotificationFragment popupNotificationFragment = PopupNotificationFragment.newInstance(notificationData);
                try {
                    if (findViewById(R.id.flNotification) != null) {
                        FragmentScreenManager.getInstance(getSupportFragmentManager())
                                .replaceFragmentWithLayout(popupNotificationFragment, false, "PopupNotificationFragment", null, R.id.flNotification);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Refreshes the screen in front. On HomeActivity with a current booking, a
                // booking_cancel for that booking marks it cancelled and calls
                // getBookingsAvailable(1, 10), as does a booking_new for it. Without one, any
                // booking_new reloads available bookings. NotificationActivity refreshes its list.
                if (notificationData.subjectType != null) {
                    if (mActivity instanceof HomeActivity) {
                        if (((HomeActivity) mActivity).statusBookingFragment != null && GVNGlobalStorage.getInstance().current != null) {
                            if (notificationData.subjectId.equals(GVNGlobalStorage.getInstance().current.booking.uid) && notificationData.subjectType.equals("booking_cancel")) {
                                GVNGlobalStorage.getInstance().current.booking.bookingStatus = com.lanleria.gvnnexxid.manager.Constants.BOOKING_STATUS_CANCEL;
                                ((HomeActivity) mActivity).getBookingsAvailable(1, 10);
                            } else if (notificationData.subjectId.equals(GVNGlobalStorage.getInstance().current.booking.uid) && notificationData.subjectType.equals("booking_new")) {
                                ((HomeActivity) mActivity).getBookingsAvailable(1, 10);
                            }
                        } else {
                            if (notificationData.subjectType.equals("booking_new")) {
                                ((HomeActivity) mActivity).reloadBookingsAvailable();
                            }
                        }
                    } else if (mActivity instanceof NotificationActivity) {
                        ((NotificationActivity) mActivity).refreshListWhenReceivePush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Paired with the private unregister in onPause; the action string must equal the one the
     * sender broadcasts.
     */
    public void registerLocalNotificationReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.lanleria.gvncleaner.notification.LocalNotificationReceiver");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(localNotificationReceiver, intentFilter);
    }

    private void unregisterLocalNotificationReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localNotificationReceiver);
    }

    /**
     * Plays the device's default notification sound; any exception on the way, including a null
     * ringtone, is printed and ignored.
     */
    public final void notifySound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(mContext, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate before connect. It adds the Places geo data and place detection APIs,
     * and this screen receives the connection callbacks.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * The base answer is false; subclasses can override it.
     */
    protected boolean isGoogleApiNeeded() {
        return false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.e("google place suspend", "" + cause);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.e("google place success", "googlep place success");
    }

    /**
     * Numbers starting with 84 have that prefix replaced by 0, e.g. "84123" becomes "0123".
     * Numbers starting with +84 go through replace, which rewrites every occurrence of "+84".
     * Other numbers are used as given. The rewritten number becomes the dialog title, and only the
     * second button places the call. ACTION_CALL needs the CALL_PHONE permission to be granted.
     */
    public void makePhoneCallWithNumber(final String phoneNumber) {
        if (phoneNumber.startsWith("84")) {
            mActivity.showDialogWithTwoButton(phoneNumber.replaceFirst("84", "0"), getString(R.string.call_phone_content), getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_call), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.dismissDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.dismissDialog();
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse(String.format("tel:%s", phoneNumber.replaceFirst("84", "0"))));
                    startActivity(callIntent);
                }
            });
        } else if (phoneNumber.startsWith("+84")) {
            mActivity.showDialogWithTwoButton(phoneNumber.replace("+84", "0"), getString(R.string.call_phone_content), getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_call), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.dismissDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.dismissDialog();
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse(String.format("tel:%s", phoneNumber.replace("+84", "0"))));
                    startActivity(callIntent);
                }
            });
        } else {
            mActivity.showDialogWithTwoButton(phoneNumber, getString(R.string.call_phone_content), getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_call), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.dismissDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.dismissDialog();
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse(String.format("tel:%s", phoneNumber)));
                    startActivity(callIntent);
                }
            });
        }
    }

    /**
     * Opens the messaging app through an sms: URI with the number unchanged, unlike
     * makePhoneCallWithNumber; if no app handles it, startActivity throws
     * ActivityNotFoundException.
     */
    public void makeSMSWithNumber(String phoneNumber) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse(String.format("sms:%s", phoneNumber)));
        startActivity(sendIntent);
    }
}
