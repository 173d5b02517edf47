/*
 * Shows the details of one past booking: code, start time, duration, price, address, notes, the
 * customer's name, age and avatar, and a rating, comment or status icon that depends on the
 * status. initView creates a BookingPresenter wired to bookingByIdListener. initData then reads
 * the booking id from transitData and asks the presenter for that booking while a loading dialog
 * shows. The listener closes that dialog and either fills the screen through setData or offers
 * close and retry. setData keeps the booking so the work-detail row can open a dialog listing its
 * parts, and onDestroy detaches the listener.
 */
package com.lanleria.gvncleaner.mvp.activities.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.adapter.BookDetailsAdapter;
import com.lanleria.gvncleaner.mvp.activities.root.SwipeBackActivity;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Booking;
import com.lanleria.gvncleaner.mvp.model.usual.booking.BookingDetails;
import com.lanleria.gvncleaner.mvp.presenter.booking.BookingPresenter;
import com.lanleria.gvnnexxid.manager.Constants;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;
import com.lanleria.gvnnexxid.views.indicator.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * mContext, transitData, mFontUtils, finishActivity and the dialog helpers used below are not
 * declared here and come from SwipeBackActivity or its ancestors.
 */
public class HistoryDetailActivity extends SwipeBackActivity {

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
    @InjectView(R.id.tvNote)
    TextView tvNote;
    @InjectView(R.id.tvNoteContent)
    TextView tvNoteContent;
    @InjectView(R.id.cvAvatar)
    CircleImageView cvAvatar;
    @InjectView(R.id.tvWorkDetail)
    TextView tvWorkDetail;
    @InjectView(R.id.ivStatus)
    ImageView ivStatus;
    @InjectView(R.id.tvNameAccept)
    TextView tvNameAccept;
    @InjectView(R.id.tvOldAccept)
    TextView tvOldAccept;
    @InjectView(R.id.tvEmployeeAccept)
    TextView tvEmployeeAccept;
    @InjectView(R.id.rlComment)
    RelativeLayout rlComment;
    @InjectView(R.id.rlRate)
    RelativeLayout rlRate;
    @InjectView(R.id.tvRate)
    TextView tvRate;
    @InjectView(R.id.tvNoteRate)
    TextView tvNoteRate;
    @InjectView(R.id.tvComment)
    TextView tvComment;
    @InjectView(R.id.tvNoteComment)
    TextView tvNoteComment;
    @InjectView(R.id.ratingBar)
    RatingBar ratingBar;

    @InjectView(R.id.svBookingDetail)
    ScrollView svBookingDetail;

    /**
     * Used while a customer thumbnail downloads. The image view is cleared first, the male
     * placeholder shows until the image arrives, and the result is cached in memory and on disk.
     * The female options differ only in their placeholder.
     */
    public DisplayImageOptions imageLoaderOptionsMale = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
            .showImageOnLoading(R.drawable.ic_avatar_placeholder_male)
            .build();

    public DisplayImageOptions imageLoaderOptionsFemale = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
            .showImageOnLoading(R.drawable.ic_avatar_placeholder_female)
            .build();

    /**
     * Created in initView and cleared in onDestroy. getBookingById checks it for null, so a
     * request can only be sent between those two points.
     */
    private BookingPresenter bookingPresenter;
    /**
     * Stays null when transitData has no booking id, and is then still passed to the presenter.
     */
    String bookingId;

    /**
     * Rebuilt from the stored booking's parts on every work-detail tap.
     */
    BookDetailsAdapter bookDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's listener and drops the presenter. After this, a retry that
        // reaches getBookingById sends no request.
        if (bookingPresenter != null) {
            bookingPresenter.setListener(null);
            bookingPresenter = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // bookingByIdListener is a field initialised with the instance, so it is set here.
        // initView has to run before initData; otherwise getBookingById finds no presenter and no
        // request is made.
        bookingPresenter = new BookingPresenter(bookingByIdListener, mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // The id is taken only when both the map and its entry exist. The cast expects a String
        // under this key and throws for any other type.
        if (transitData != null) {
            if (transitData.get("TRANSIT_DATA_BOOKING_ID") != null) {
                bookingId = (String) transitData.get("TRANSIT_DATA_BOOKING_ID");
            }
        }
        getBookingById(); //goi api de lay history
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        // Every label and value that setData fills uses the same UTMAVO face. A new text view
        // needs its own line here to match.
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTitle);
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
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvCode);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvCodeContent);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvInfo);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvRate);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNoteRate);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvComment);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvNoteComment);
    }

    @OnClick(R.id.rlWorkDetail)
    public void eventWorkDetail() {
        // Reads the booking stored by setData, so it expects a successful load first. If
        // bookDetails is null the tap does nothing. The dialog's close button only dismisses the
        // dialog.
        if (booking.bookDetails != null) {
            bookDetailsAdapter = new BookDetailsAdapter(mContext, booking.bookDetails);
            showDialogBookDetails(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            }, bookDetailsAdapter, booking.categoryName, booking.roundDuration);
        }
    }

    @OnClick(R.id.ivBack)
    public void eventBack() {
        finishActivity(true);
    }

    private void getBookingById() {
        if (bookingPresenter != null) {
            // The loading dialog shown here is dismissed at the top of onGetBookingById, whatever
            // the outcome.
            showLoadingDialog(getString(R.string.create_loading));
            bookingPresenter.getBooKingById(bookingId);
        }
    }

    BookingPresenter.PresenterListener bookingByIdListener = new BookingPresenter.PresenterListener() {
        @Override
        public void onGetBookingById(boolean isSuccess, String message, int errorCode, BookingDetails bookingDetails) {
            dismissLoadingDialog();
            if (isSuccess) {
                // A success with null bookingDetails only closes the loading dialog and leaves
                // every view as inflated.
                if (bookingDetails != null) {
                    setData(bookingDetails);
                }
            } else {
                // On failure the presenter's message is shown with close and retry buttons. Close
                // dismisses the dialog and finishes the activity. Retry dismisses it and calls
                // getBookingById again, which shows a new loading dialog, so the user can retry as
                // many times as requests keep failing.
                showDialogWithTwoButton(getString(R.string.dialog_title_fail), message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.icon_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        finishActivity(true);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                        getBookingById(); //goi lai Api
                    }
                });
            }
        }
    };

    /**
     * Set only by setData, and only when the response holds a booking. eventWorkDetail reads its
     * bookDetails, categoryName and roundDuration.
     */
    private Booking booking;

    public void setData(BookingDetails bookingDetails) {
        if (bookingDetails.booking != null) {
            // The scroll view is made visible only here. A response without a booking leaves it as
            // the layout set it.
            svBookingDetail.setVisibility(View.VISIBLE);
            // A null, empty or whitespace-only code leaves tvCodeContent unchanged. Likewise, each
            // value view guarded by a zero check below keeps its layout text when its value is not
            // positive.
            if (bookingDetails.booking.bookingCode != null && !bookingDetails.booking.bookingCode.trim().isEmpty()) {
                tvCodeContent.setText(bookingDetails.booking.bookingCode);
            }

            // In-progress and completed bookings show the actual start, realStartTime, while every
            // other status shows the scheduled startTime. For example, a completed booking with
            // realStartTime 0 keeps the layout text even when startTime is set.
            if (bookingDetails.booking.bookingStatus == Constants.BOOKING_STATUS_IN_PRORESS) {
                if (bookingDetails.booking.realStartTime > 0L)
                    tvTimeBeginContent.setText(DateUtils.getDateForStartTime(bookingDetails.booking.realStartTime));
            } else if (bookingDetails.booking.bookingStatus == Constants.BOOKING_STATUS_COMPLETE) {
                if (bookingDetails.booking.realStartTime > 0L)
                    tvTimeBeginContent.setText(DateUtils.getDateForStartTime(bookingDetails.booking.realStartTime));
            } else {
                if (bookingDetails.booking.startTime > 0L)
                    tvTimeBeginContent.setText(DateUtils.getDateForStartTime(bookingDetails.booking.startTime));
            }

            if (bookingDetails.booking.roundDuration > 0L)
                tvTimeRangeContent.setText(DateUtils.getTimeFormatRoundDuration(bookingDetails.booking.roundDuration));

            // totalAmount is converted to its decimal string before formatting, and the currency
            // word from resources is appended after a space.
            if (bookingDetails.booking.totalAmount > 0)
                tvPayMoneyContent.setText(StringUtils.getMoneyFormatWithComma(String.valueOf(bookingDetails.booking.totalAmount)) + " " + getString(R.string.home_tv_vnd));

            // Address and notes always get some text: the trimmed, capitalized address or the
            // trimmed notes, or else a no-data string.
            if (bookingDetails.booking.address != null && bookingDetails.booking.address.address != null && !bookingDetails.booking.address.address.trim().isEmpty()) {
                tvAddress.setText(StringUtils.capitalize(bookingDetails.booking.address.address.trim()));
            } else {
                tvAddress.setText(getString(R.string.history_address_nodata));
            }
            if (bookingDetails.booking.notes != null && !bookingDetails.booking.notes.trim().isEmpty()) {
                tvNoteContent.setText(bookingDetails.booking.notes.trim());
            } else {
                tvNoteContent.setText(getString(R.string.popup_note_blank));
            }

            booking = bookingDetails.booking;
        }

        if (bookingDetails.customer != null) {
            // Only a name exactly equal to the empty string is skipped; a whitespace-only name is
            // shown as is.
            if (!bookingDetails.customer.displayName.equals("")) {
                tvNameAccept.setText(bookingDetails.customer.displayName);
            }
            // Age 0 is still shown; only negative ages are skipped.
            if (bookingDetails.customer.age >= 0) {
                tvOldAccept.setText(String.valueOf(bookingDetails.customer.age) + " " + getString(R.string.profile_age));
            }
            // With a thumbnail, the image is downloaded using the options for the customer's
            // gender. Without one, that gender's placeholder is set directly. Gender is trimmed
            // and compared with the male and female API strings from resources. Any other or
            // missing gender leaves cvAvatar untouched in both branches.
            if (bookingDetails.customer.avatarThumbnail != null && !bookingDetails.customer.avatarThumbnail.trim().isEmpty()) {
                if (bookingDetails.customer.gender != null && !bookingDetails.customer.gender.trim().isEmpty()) {
                    if (bookingDetails.customer.gender.trim().equals(getString(R.string.register_gender_male_api))) {
                        ImageLoader.getInstance().displayImage(bookingDetails.customer.avatarThumbnail, cvAvatar, imageLoaderOptionsMale);
                    } else if (bookingDetails.customer.gender.trim().equals(getString(R.string.register_gender_female_api))) {
                        ImageLoader.getInstance().displayImage(bookingDetails.customer.avatarThumbnail, cvAvatar, imageLoaderOptionsFemale);
                    }
                }
            } else {
                if (bookingDetails.customer.gender != null && !bookingDetails.customer.gender.trim().isEmpty()) {
                    if (bookingDetails.customer.gender.trim().equals(getString(R.string.register_gender_male_api))) {
                        cvAvatar.setImageResource(R.drawable.ic_avatar_placeholder_male);
                    } else if (bookingDetails.customer.gender.trim().equals(getString(R.string.register_gender_female_api))) {
                        cvAvatar.setImageResource(R.drawable.ic_avatar_placeholder_female);
                    }
                }
            }
        }

        // Status 5 shows only the status icon. Status 4 shows the rating and comment blocks only
        // when a rating was given. Every other status, or no booking, hides all three.
        if (bookingDetails.booking != null && bookingDetails.booking.bookingStatus == Constants.BOOKING_STATUS_CANCEL) {
            // For the cancel status, the rating and comment blocks are hidden and the status icon
            // shows, whatever rating the booking carries.
            rlComment.setVisibility(View.GONE);
            rlRate.setVisibility(View.GONE);
            ivStatus.setVisibility(View.VISIBLE);
        } else if (bookingDetails.booking != null && bookingDetails.booking.bookingStatus == Constants.BOOKING_STATUS_COMPLETE) {
            ivStatus.setVisibility(View.GONE);
            // A rating of 0 counts as not rated. With a rating of 4, for example, tvNoteRate gets
            // the resource format filled with "4", and the bar's progress is set to 4 in its own
            // progress units.
            if (bookingDetails.booking.rating != 0) {
                rlRate.setVisibility(View.VISIBLE);
                rlComment.setVisibility(View.VISIBLE);
                tvNoteRate.setText(String.format(getString(R.string.booking_detail_rating), "" + bookingDetails.booking.rating));
                ratingBar.setProgress(bookingDetails.booking.rating);

                // A blank comment still shows the comment block with placeholder text, because
                // that block depends only on the rating.
                if (bookingDetails.booking.comment != null && !bookingDetails.booking.comment.trim().isEmpty()) {
                    tvNoteComment.setText(bookingDetails.booking.comment.trim());
                } else {
                    tvNoteComment.setText(getString(R.string.popup_comment_blank));
                }

            } else {
                rlRate.setVisibility(View.GONE);
                rlComment.setVisibility(View.GONE);
            }

        } else {
            // Reached for statuses other than cancel and complete, and when the response has no
            // booking.
            ivStatus.setVisibility(View.GONE);
            rlRate.setVisibility(View.GONE);
            rlComment.setVisibility(View.GONE);
        }


    }

}
