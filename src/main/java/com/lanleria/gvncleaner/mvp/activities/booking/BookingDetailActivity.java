/*
 * Shows the details of one booking and lets the user accept it. initData takes the booking id from
 * transitData and asks BookingPresenter for that booking. bookingByIdListener either fills the
 * screen through setData or offers a close-or-retry dialog. Accepting goes through a confirmation
 * dialog and then HomePresenter.updateStatusAccepted, and onUpdateStatus reacts by returning home,
 * closing the screen, or warning first. initView must run before initData, because getBookingById
 * silently does nothing while bookingPresenter is still null.
 */
package com.lanleria.gvncleaner.mvp.activities.booking;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.adapter.BookDetailsAdapter;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.activities.root.SwipeBackActivity;
import com.lanleria.gvncleaner.mvp.model.usual.booking.BookingDetails;
import com.lanleria.gvncleaner.mvp.model.usual.booking.BookingsListData;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Current;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Status;
import com.lanleria.gvncleaner.mvp.presenter.booking.BookingPresenter;
import com.lanleria.gvncleaner.mvp.presenter.home.HomePresenter;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;

public class BookingDetailActivity extends SwipeBackActivity {

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvInfo)
    TextView tvInfo;
    @InjectView(R.id.tvCode)
    TextView tvCode;
    @InjectView(R.id.tvCodeContent)
    TextView tvCodeContent;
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
    @InjectView(R.id.tvReceive)
    TextView tvReceive;
    @InjectView(R.id.tvTypeHouse)
    TextView tvTypeHouse;

    /**
     * Stays null until setData receives a non-null bookDetails list, and a new adapter replaces it
     * on each such call.
     */
    BookDetailsAdapter bookDetailsAdapter;

    @InjectView(R.id.rvBookingDetail)
    RecyclerView rvBookingDetail;
    @InjectView(R.id.svBookingDetail)
    ScrollView svBookingDetail;

    @InjectView(R.id.tvNoteTitle)
    TextView tvNoteTitle;
    @InjectView(R.id.tvNote)
    TextView tvNote;

    /**
     * Created in initView and dropped in onDestroy, which clears its listener first.
     */
    private BookingPresenter bookingPresenter;
    HomePresenter homePresenter;

    /**
     * Stays null unless transitData carries TRANSIT_DATA_BOOKING_ID. Even when null, it is still
     * passed on to the fetch and the accept update.
     */
    private String bookingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every id that the view injector looks up, because all of those
        // lookups are required.
        setContentView(R.layout.activity_booking_detail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has created the presenter.
        if (bookingPresenter != null) {
            bookingPresenter.setListener(null);
            bookingPresenter = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // A RecyclerView shows no rows without a layout manager, so this must be set before
        // setData installs the adapter.
        rvBookingDetail.setLayoutManager(new LinearLayoutManager(mContext));
        // Both listener fields are set by field initializers, which run at construction, so they
        // are already non-null when handed to the presenters here.
        bookingPresenter = new BookingPresenter(bookingByIdListener, mContext);
        homePresenter = new HomePresenter(presenterListener, mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // When transitData is null or lacks the key, bookingId keeps its previous value, null on
        // first load.
        if (transitData != null) {
            if (transitData.get("TRANSIT_DATA_BOOKING_ID") != null) {
                bookingId = (String) transitData.get("TRANSIT_DATA_BOOKING_ID");
            }
        }
        // The fetch is issued even when bookingId is null.
        getBookingById(bookingId);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        // Every text view except tvReceive gets the regular typeface; tvReceive alone is bold.
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTimeBegin);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTimeBeginContent);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTimeRange);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTimeRangeContent);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvPayMoney);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvPayMoneyContent);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvAddress);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNote);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNoteTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvInfo);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvCode);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvCodeContent);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTypeHouse);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD, tvReceive);
    }

    @OnClick(R.id.ivBack)
    public void eventBack() {
        finishActivity(true);
    }

    @OnClick(R.id.lnReceiveBooking)
    public void eventReceiveBooking() {
        // Sends nothing directly; updateAccepted first asks the user to confirm.
        updateAccepted();
    }


    /**
     * The loading dialog shown here is dismissed at the start of onGetBookingById, whatever the
     * outcome. The retry buttons call this method again with the stored bookingId.
     */
    private void getBookingById(String id) {
        if (bookingPresenter != null) {
            showLoadingDialog(getString(R.string.create_loading));
            bookingPresenter.getBooKingById(id);
        }
    }

    private void updateAccepted() {
        // Only the confirm button shows the loader and sends the update. Cancel merely closes the
        // dialog, and the result of the update arrives in presenterListener.onUpdateStatus.
        if (homePresenter != null) {
            showDialogWithTwoButton(getString(R.string.booking_accept_title),
                    getString(R.string.booking_accept_content),
                    getString(R.string.logout_btn_cancel),
                    getString(R.string.booking_accept_ok_btn),
                    R.drawable.ic_dialog_warning, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            showLoadingDialog(getString(R.string.create_loading));
                            homePresenter.updateStatusAccepted(bookingId);
                        }
                    });
        }
    }

    /**
     * Handles three outcomes. Success with details fills the screen. Success with null details and
     * any failure both show the same dialog, where Close ends the screen and Retry fetches again.
     * Retrying can repeat until a fetch succeeds or the user closes.
     */
    BookingPresenter.PresenterListener bookingByIdListener = new BookingPresenter.PresenterListener() {

        @Override
        public void onGetBookingById(boolean isSuccess, String message, int errorCode, BookingDetails bookingDetails) {
            // Dismissed first so that no path leaves the loader on screen above the result or the
            // error dialog.
            dismissLoadingDialog();
            if (isSuccess) {
                if (bookingDetails != null) {
                    setData(bookingDetails);
                } else {
                    showDialogWithTwoButton(getString(R.string.dialog_title_fail),
                            message,
                            getString(R.string.dialog_fail_btn_close),
                            getString(R.string.dialog_fail_btn_retry),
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
                                    getBookingById(bookingId);
                                }
                            });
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
                                finishActivity(true);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                getBookingById(bookingId);
                            }
                        });
            }
        }
    };

    /**
     * Only onUpdateStatus acts, because the only HomePresenter call this screen makes is
     * updateStatusAccepted. The other callbacks are left empty.
     */
    HomePresenter.PresenterListener presenterListener = new HomePresenter.PresenterListener() {
        @Override
        public void onGetCurrent(boolean isSuccess, String message, int errorCode, Current current) {

        }

        @Override
        public void onGetBookings(boolean isSuccess, String message, int errorCode, BookingsListData booking) {

        }

        @Override
        public void onGetBookingsAvailable(boolean isSuccess, String message, int errorCode, BookingsListData booking) {

        }

        @Override
        public void onUpdateStatus(boolean isSuccess, String message, int errorCode, Status status) {
            dismissLoadingDialog();
            if (isSuccess) {
                // A success navigates only when the returned booking has a non-empty uid.
                // Otherwise the loader is gone and the screen stays as it is.
                if (status.booking != null && !status.booking.uid.equals("")) {
                    // Finishes every open activity before starting HomeActivity, so that home
                    // becomes the only screen left.
                    finishAllActivity();
                    goToActivityByClass(HomeActivity.class, true);
                }
            } else {
                // Error code 515 closes the screen at once without showing the message. Any other
                // error shows the message in a warning, and the screen closes once that warning is
                // dismissed.
                if (errorCode == 515) {
                    finishActivity(true);
                } else {
                    showDialogWithOneButton(getString(R.string.dialog_title_warning), message,
                            getString(R.string.dialog_fail_btn_close), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    finishActivity(true);
                                }
                            });
                }
            }
        }
    };

    /**
     * Does nothing when booking is null, so the scroll view keeps its initial visibility. It
     * becomes visible only when there is booking data to show.
     */
    public void setData(BookingDetails bookingDetails) {
        if (bookingDetails.booking != null) {
            svBookingDetail.setVisibility(View.VISIBLE);

            // A code that is null or only whitespace shows as empty text, not as a placeholder.
            if (bookingDetails.booking.bookingCode != null && !bookingDetails.booking.bookingCode.trim().isEmpty()) {
                tvCodeContent.setText(bookingDetails.booking.bookingCode);
            } else {
                tvCodeContent.setText("");
            }

            // The address must exist at both levels and be non-blank. It is trimmed before
            // capitalizing, and the placeholder text is used otherwise.
            if (bookingDetails.booking.address != null && bookingDetails.booking.address.address != null && !bookingDetails.booking.address.address.trim().isEmpty()) {
                tvAddress.setText(StringUtils.capitalize(bookingDetails.booking.address.address.trim()));
            } else {
                tvAddress.setText(getString(R.string.history_address_nodata));
            }

            if (bookingDetails.booking.notes != null && !bookingDetails.booking.notes.trim().isEmpty()) {
                tvNote.setText(bookingDetails.booking.notes.trim());
            } else {
                tvNote.setText(getString(R.string.popup_note_blank));
            }

            // Zero or negative durations count as missing and show the placeholder, and startTime
            // below follows the same rule.
            if (bookingDetails.booking.roundDuration > 0) {
                tvTimeRangeContent.setText(DateUtils.getTimeFormatRoundDuration(bookingDetails.booking.roundDuration));
            } else {
                tvTimeRangeContent.setText(getString(R.string.history_time_range_nodata));
            }

            // The amount is turned into its decimal string before formatting, so 150000 is passed
            // as "150000", followed by a space and the currency label. Zero or negative shows "0"
            // and the label.
            if (bookingDetails.booking.totalAmount > 0) {
                tvPayMoneyContent.setText(StringUtils.getMoneyFormatWithComma(String.valueOf(bookingDetails.booking.totalAmount)) + " " + getString(R.string.home_tv_vnd));
            } else {
                tvPayMoneyContent.setText("0" + " " + getString(R.string.home_tv_vnd));
            }

            if (bookingDetails.booking.startTime > 0) {
                tvTimeBeginContent.setText(DateUtils.getDateForStartTime(bookingDetails.booking.startTime));
            } else {
                tvTimeBeginContent.setText(getString(R.string.history_startTime_nodata));
            }

            // When bookDetails is null, any adapter from an earlier call stays attached.
            if (bookingDetails.booking.bookDetails != null) {
                bookDetailsAdapter = new BookDetailsAdapter(mContext, bookingDetails.booking.bookDetails);
                rvBookingDetail.setAdapter(bookDetailsAdapter);
            }

            // Unlike the fields above, a null categoryName has no placeholder and leaves
            // tvTypeHouse's existing text.
            if (bookingDetails.booking.categoryName != null) {
                tvTypeHouse.setText("" + bookingDetails.booking.categoryName);
            }

        }

    }


}
