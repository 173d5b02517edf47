/*
 * Shows the booking held in GVNGlobalStorage.getInstance().current, with its code, times,
 * duration, amount, address, notes and the customer's name, age, phone and avatar. It also sends
 * the user's actions to the hosting context, which must implement OnFragmentCancelBookingListener.
 * These actions are calling or texting the customer, opening the work-detail popup, and starting
 * or ending work. While the booking is in progress, a Handler keeps re-posting rUpdateWorkTime to
 * show the elapsed work time as HH:MM until cancelWorkTime removes it. A swipe refresh unhooks its
 * own listener and asks HomeActivity to reload, and the listener comes back only when
 * cancelLoading is called.
 */
package com.lanleria.gvncleaner.mvp.fragment.booking;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.adapter.BookDetailsAdapter;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.application.GVNPreferences;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.fragment.BaseFragment;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Status;
import com.lanleria.gvnnexxid.manager.Constants;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;
import com.lanleria.gvnnexxid.views.indicator.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

/**
 * Acts as its own swipe-refresh listener. onRefresh and cancelLoading switch that registration off
 * and on.
 */
public class StatusBookingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Its refresh listener moves between this fragment and null, so a new pull is ignored while a
     * reload is pending.
     */
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.tvBookId)
    TextView tvBookId;

    @InjectView(R.id.tvTimeBegin)
    TextView tvTimeBegin;

    @InjectView(R.id.tvTimeBeginContent)
    TextView tvTimeBeginContent;

    @InjectView(R.id.tvTimeRange)
    TextView tvTimeRange;

    @InjectView(R.id.tvTimeRangeContent)
    TextView tvTimeRangeContent;

    @InjectView(R.id.tvPayMoney)
    TextView tvPayMoney;

    @InjectView(R.id.tvPayMoneyContent)
    TextView tvPayMoneyContent;

    @InjectView(R.id.tvAddress)
    TextView tvAddress;

    @InjectView(R.id.tvNote)
    TextView tvNote;

    @InjectView(R.id.tvNoteContent)
    TextView tvNoteContent;

    /**
     * Set either by ImageLoader from the customer's avatarThumbnail or to a gender placeholder
     * drawable.
     */
    @InjectView(R.id.cvAvatar)
    CircleImageView cvAvatar;

    @InjectView(R.id.tvWorkDetail)
    TextView tvWorkDetail;

    @InjectView(R.id.ivCallAccept)
    ImageView ivCallAccept;

    @InjectView(R.id.ivMessageAccept)
    ImageView ivMessageAccept;

    @InjectView(R.id.ivStatus)
    ImageView ivStatus;

    @InjectView(R.id.ivSkip)
    ImageView ivSkip;

    @InjectView(R.id.rlWorkDetail)
    RelativeLayout rlWorkDetail;

    @InjectView(R.id.tvNameAccept)
    TextView tvNameAccept;

    @InjectView(R.id.tvOldAccept)
    TextView tvOldAccept;

    @InjectView(R.id.tvEmployeeAccept)
    TextView tvEmployeeAccept;

    @InjectView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;

    @InjectView(R.id.tvTime)
    TextView tvTime;

    /**
     * Rewritten by rUpdateWorkTime with the elapsed time since realStartTime.
     */
    @InjectView(R.id.tvCountTime)
    TextView tvCountTime;

    /**
     * Its text is also state: eventBeginService compares it with string resources to choose
     * between starting and ending work.
     */
    @InjectView(R.id.tvBeginWork)
    TextView tvBeginWork;

    @InjectView(R.id.lnBeginService)
    LinearLayout lnBeginService;

    /**
     * Shown only for an in-progress booking and hidden for an approved one.
     */
    @InjectView(R.id.lnTimeCountInprogress)
    LinearLayout lnTimeCountInprogress;

    /**
     * Made visible when booking data is shown and hidden by hideStatusLoading.
     */
    @InjectView(R.id.svStatusBooking)
    ScrollView svStatusBooking;

    GVNPreferences mPreferences;

    /**
     * The host context, set in onAttach. Every action of the user is sent through it.
     */
    OnFragmentCancelBookingListener mListener;

    /**
     * Rebuilt on each tap of the work-detail row from the current bookDetails.
     */
    BookDetailsAdapter bookDetailsAdapter;

    /**
     * Holds the last note passed to updateStatusCompleted.
     */
    String note;

    /**
     * Clears the old image before loading, caches in memory and on disk, and shows the male
     * placeholder while the URL loads.
     */
    public DisplayImageOptions imageLoaderOptionsMale = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.ic_avatar_placeholder_male)
            .build();

    public DisplayImageOptions imageLoaderOptionsFemale = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.ic_avatar_placeholder_female)
            .build();

    /**
     * A Handler made with no arguments uses the looper of the thread that creates the fragment, so
     * rUpdateWorkTime runs on that thread.
     */
    Handler refresh = new Handler();

    /**
     * Each run shows the whole minutes since realStartTime and posts itself again after
     * REFRESH_WORK_TIME. If current or booking is null, it neither updates nor reschedules, and
     * the chain ends.
     */
    Runnable rUpdateWorkTime = new Runnable() {
        @Override
        public void run() {
            Date date = new Date();
            if (GVNGlobalStorage.getInstance().current != null) {
                if (GVNGlobalStorage.getInstance().current.booking != null) {
                    long currentDate = date.getTime();
                    // realStartTime is read as epoch milliseconds through new Date(long).
                    long startDate = new Date(GVNGlobalStorage.getInstance().current.booking.realStartTime).getTime();
                    // Both times are cut to whole minutes before subtracting, so a start at
                    // 10:00:59 and a now of 10:01:00 give 1 minute. If now is behind the start,
                    // the difference is negative and the else branch shows 00:00.
                    long detal = currentDate / 1000 / 60 - startDate / 1000 / 60;
                    if (detal >= 0) {
                        long minutes, hours;
                        String result = "";
                        // For example, 125 minutes gives hours 2 and minutes 5, so the text is
                        // "02:05". 605 minutes gives "10:05".
                        minutes = detal % 60;
                        hours = detal / 60;
                        // Only hours below 10 are padded. Hours are never capped, so 100 or more
                        // hours print as three digits.
                        if (hours >= 0 && hours < 10) {
                            result = result + "0" + hours + ":";
                        } else {
                            result = result + hours + ":";
                        }
                        if (minutes >= 0 && minutes < 10) {
                            result = result + "0" + minutes + "";
                        } else {
                            result = result + minutes + "";
                        }
                        tvCountTime.setText(result);
                    } else {
                        tvCountTime.setText("00:00");
                    }
                    // This Constants comes from the manager package and not from the imported one,
                    // so it is fully qualified. The repost sits inside the booking check, so the
                    // ticking stops once the booking is gone.
                    refresh.postDelayed(this, com.lanleria.gvncleaner.manager.Constants.REFRESH_WORK_TIME);
                }
            }
        }
    };

    /**
     * Sets an empty arguments bundle. All data comes from GVNGlobalStorage and not from arguments.
     */
    public static StatusBookingFragment newInstance() {
        StatusBookingFragment fragment = new StatusBookingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_status_booking, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The first color is used for the first refresh arrow.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorBlack, R.color.backgroup, R.color.backgroup);
        mPreferences = new GVNPreferences(mActivity);
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the views from global storage.
        initDataCurrentBooking();
    }

    /**
     * Only tvBeginWork gets the bold face. The image and layout views get no font.
     */
    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvBookId);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTimeBegin);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTimeBeginContent);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTimeRange);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTimeRangeContent);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvPayMoney);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvWorkDetail);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvPayMoneyContent);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvAddress);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvEmployeeAccept);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNameAccept);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvOldAccept);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNote);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNoteContent);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD, tvBeginWork);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTime);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvCountTime);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvPhoneNumber);
    }

    /**
     * The host must implement OnFragmentCancelBookingListener, or a RuntimeException is thrown
     * during attach. mListener can therefore only be null before attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentCancelBookingListener) {
            mListener = (OnFragmentCancelBookingListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onRefresh() {
        // The listener is removed first so more pulls do nothing until cancelLoading puts it back.
        // With a host other than HomeActivity, nothing reloads.
        swipeRefreshLayout.setOnRefreshListener(null);
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).getCurrent(false);
        }
    }

    /**
     * current and booking are used without a null check, so both must be set. A null phone does
     * nothing.
     */
    @OnClick(R.id.ivMessageAccept)
    public void onMessageBtn() {
        if (GVNGlobalStorage.getInstance().current.booking.customerPhone != null) {
            mActivity.makeSMSWithNumber(GVNGlobalStorage.getInstance().current.booking.customerPhone);
        }
    }

    @OnClick(R.id.ivCallAccept)
    public void onCallBtn() {
        if (GVNGlobalStorage.getInstance().current.booking.customerPhone != null) {
            mActivity.makePhoneCallWithNumber(GVNGlobalStorage.getInstance().current.booking.customerPhone);
        }
    }

    /**
     * The adapter is built only when bookDetails is non-null. categoryName and roundDuration are
     * passed as the popup's title and duration.
     */
    @OnClick(R.id.rlWorkDetail)
    public void eventWorkDetail() {
        if (GVNGlobalStorage.getInstance().current.booking.bookDetails != null) {
            bookDetailsAdapter = new BookDetailsAdapter(mContext, GVNGlobalStorage.getInstance().current.booking.bookDetails);
            mListener.onShowPopupPressed(bookDetailsAdapter, GVNGlobalStorage.getInstance().current.booking.categoryName, GVNGlobalStorage.getInstance().current.booking.roundDuration);
        }
    }

    /**
     * The two checks are separate ifs, but the label can match only one of the two different
     * strings, so at most one action runs. Any other label does nothing.
     */
    @OnClick(R.id.lnBeginService)
    public void eventBeginService() {
        if (tvBeginWork.getText().toString().equals(getString(R.string.booking_status_title_start_work))) {
            // The status is not changed here. The host receives the booking uid through
            // onUpdateStatusInprogress.
            updateStatusInProgress();
        }
        if (tvBeginWork.getText().toString().equals(getString(R.string.end_work))) {
            if (mListener != null) {
                mListener.onEndWorkWarningPressed();
            }
        }
    }

    /**
     * post runs the runnable as soon as the looper reaches it. Every call starts another
     * self-reposting chain.
     */
    public void updateWorkTime() {
        refresh.post(rUpdateWorkTime);
    }

    /**
     * removeCallbacks drops every pending post of rUpdateWorkTime, whichever chain made it.
     */
    public void cancelWorkTime() {
        refresh.removeCallbacks(rUpdateWorkTime);
    }

    /**
     * If current is null, nothing is touched, not even the scroll view's visibility. The customer
     * block runs even when booking is null, and any field with a missing value is cleared or set
     * to a default text.
     */
    public void initDataCurrentBooking() {
        if (GVNGlobalStorage.getInstance().current != null) {
            svStatusBooking.setVisibility(View.VISIBLE);
            if (GVNGlobalStorage.getInstance().current.booking != null) {
                // Co nguoi nhan booking, nhung chua bat dau lam viec
                if (GVNGlobalStorage.getInstance().current.booking.bookingStatus == Constants.BOOKING_STATUS_APPROVE) {
                    lnTimeCountInprogress.setVisibility(View.GONE);
                    if (GVNGlobalStorage.getInstance().current.booking.startTime > 0) {
                        tvTimeBeginContent.setText(DateUtils.getDateForStartTime(GVNGlobalStorage.getInstance().current.booking.startTime));
                    } else {
                        tvTimeBeginContent.setText("");
                    }
                } else if (GVNGlobalStorage.getInstance().current.booking.bookingStatus == Constants.BOOKING_STATUS_IN_PRORESS) {
                    // Only this branch changes ivStatus and tvBeginWork. The other branches leave
                    // what an earlier in-progress pass put there.
                    lnTimeCountInprogress.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.booking_status_inprogress);
                    tvBeginWork.setText(getString(R.string.end_work));
                    if (GVNGlobalStorage.getInstance().current.booking.realStartTime > 0L) {
                        tvTimeBeginContent.setText(DateUtils.getDateForStartTime(GVNGlobalStorage.getInstance().current.booking.realStartTime));
                    } else {
                        tvTimeBeginContent.setText("");
                    }
                    updateWorkTime();
                } else {
                    if (GVNGlobalStorage.getInstance().current.booking.startTime > 0) {
                        tvTimeBeginContent.setText(DateUtils.getDateForStartTime(GVNGlobalStorage.getInstance().current.booking.startTime));
                    } else {
                        tvTimeBeginContent.setText("");
                    }
                }
                // A code of only whitespace counts as missing and clears the field.
                if (GVNGlobalStorage.getInstance().current.booking.bookingCode != null && !GVNGlobalStorage.getInstance().current.booking.bookingCode.trim().isEmpty()) {
                    tvBookId.setText(GVNGlobalStorage.getInstance().current.booking.bookingCode);
                } else {
                    tvBookId.setText("");
                }
                if (GVNGlobalStorage.getInstance().current.booking.roundDuration > 0) {
                    tvTimeRangeContent.setText(DateUtils.getTimeFormatRoundDuration(GVNGlobalStorage.getInstance().current.booking.roundDuration));
                } else {
                    tvTimeRangeContent.setText("");
                }
                if (GVNGlobalStorage.getInstance().current.booking.totalAmount > 0) {
                    // totalAmount is turned into a string before the comma formatter, and the
                    // currency label from resources is added after a space.
                    tvPayMoneyContent.setText(StringUtils.getMoneyFormatWithComma(String.valueOf(GVNGlobalStorage.getInstance().current.booking.totalAmount)) + " " + mContext.getString(R.string.home_tv_vnd));
                } else {
                    tvPayMoneyContent.setText("");
                }
                // A missing address or address text clears the field.
                if (GVNGlobalStorage.getInstance().current.booking.address != null && GVNGlobalStorage.getInstance().current.booking.address.address != null && !GVNGlobalStorage.getInstance().current.booking.address.address.trim().isEmpty()) {
                    tvAddress.setText(StringUtils.capitalize(GVNGlobalStorage.getInstance().current.booking.address.address.trim()));
                } else {
                    tvAddress.setText("");
                }
                // Notes that are null or blank show the placeholder text instead of an empty
                // field.
                if (GVNGlobalStorage.getInstance().current.booking.notes != null && !GVNGlobalStorage.getInstance().current.booking.notes.trim().isEmpty()) {
                    tvNoteContent.setText(GVNGlobalStorage.getInstance().current.booking.notes.trim());
                } else {
                    tvNoteContent.setText(mContext.getString(R.string.popup_note_blank));
                }
            }

            if (GVNGlobalStorage.getInstance().current.customer != null) {
                if (GVNGlobalStorage.getInstance().current.customer.displayName != null && !GVNGlobalStorage.getInstance().current.customer.displayName.trim().isEmpty()) {
                    tvNameAccept.setText(GVNGlobalStorage.getInstance().current.customer.displayName);
                } else {
                    tvNameAccept.setText("");
                }
                // An age of zero or below shows the default age text and not a number.
                if (GVNGlobalStorage.getInstance().current.customer.age > 0) {
                    tvOldAccept.setText(String.valueOf(GVNGlobalStorage.getInstance().current.customer.age) + " " + getString(R.string.profile_age));
                } else {
                    tvOldAccept.setText(getString(R.string.profile_age_default));
                }
                // The phone is read from booking inside the customer branch; without a booking it
                // is cleared.
                if (GVNGlobalStorage.getInstance().current.booking != null && GVNGlobalStorage.getInstance().current.booking.customerPhone != null && !GVNGlobalStorage.getInstance().current.booking.customerPhone.trim().isEmpty()) {
                    tvPhoneNumber.setText(GVNGlobalStorage.getInstance().current.booking.customerPhone);
                } else {
                    tvPhoneNumber.setText("");
                }
                // With a thumbnail, the URL is loaded only for a gender that matches the male or
                // female API string. A blank or unmatched gender leaves cvAvatar as it was, and so
                // does a missing thumbnail.
                if (GVNGlobalStorage.getInstance().current.customer.avatarThumbnail != null && !GVNGlobalStorage.getInstance().current.customer.avatarThumbnail.trim().isEmpty()) {
                    if (GVNGlobalStorage.getInstance().current.customer.gender != null && !GVNGlobalStorage.getInstance().current.customer.gender.trim().isEmpty()) {
                        // The gender is trimmed and then compared exactly with string resources,
                        // so a different case or spelling matches neither branch.
                        if (GVNGlobalStorage.getInstance().current.customer.gender.trim().equals(getString(R.string.register_gender_male_api))) {
                            ImageLoader.getInstance().displayImage(GVNGlobalStorage.getInstance().current.customer.avatarThumbnail, cvAvatar, imageLoaderOptionsMale);
                        } else if (GVNGlobalStorage.getInstance().current.customer.gender.trim().equals(getString(R.string.register_gender_female_api))) {
                            ImageLoader.getInstance().displayImage(GVNGlobalStorage.getInstance().current.customer.avatarThumbnail, cvAvatar, imageLoaderOptionsFemale);
                        }
                    }
                } else {
                    if (GVNGlobalStorage.getInstance().current.customer.gender != null && !GVNGlobalStorage.getInstance().current.customer.gender.trim().isEmpty()) {
                        if (GVNGlobalStorage.getInstance().current.customer.gender.trim().equals(getString(R.string.register_gender_male_api))) {
                            cvAvatar.setImageResource(R.drawable.ic_avatar_placeholder_male);
                        } else if (GVNGlobalStorage.getInstance().current.customer.gender.trim().equals(getString(R.string.register_gender_female_api))) {
                            cvAvatar.setImageResource(R.drawable.ic_avatar_placeholder_female);
                        }
                    }
                }
            }
        }
    }

    /**
     * The null check covers the case where the views are not injected or have been reset. The
     * listener is re-registered so swipe refresh works again after a reload.
     */
    public void cancelLoading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    /**
     * The host gets the booking uid or the data it needs, and decides what each action does.
     */
    public interface OnFragmentCancelBookingListener {
        void onUpdateStatusInprogress(String bookingId);

        void onUpdateStatusCompleted(String bookingId, String note);

        void onShowPopupPressed(BookDetailsAdapter bookDetailsAdapter, String title, long roundDuration);

        void onEndWorkWarningPressed();

        void onEndWorkPressed(Status status);
    }

    /**
     * current.booking must be non-null because its uid is read without a check.
     */
    public void updateStatusCompleted(String _note) {
        note = _note;
        mListener.onUpdateStatusCompleted(GVNGlobalStorage.getInstance().current.booking.uid, note);
    }

    public void updateStatusInProgress() {
        mListener.onUpdateStatusInprogress(GVNGlobalStorage.getInstance().current.booking.uid);
    }

    /**
     * Hides the whole booking view. initDataCurrentBooking makes it visible again when current is
     * set.
     */
    public void hideStatusLoading() {
        svStatusBooking.setVisibility(View.GONE);
    }
}
