/*
 * Shows a paged history of bookings in a RecyclerView, plus a loading placeholder row at the end
 * while the next page is fetched. The caller's list is kept by reference and changed in place:
 * setLoadMore(true) appends an empty Booking, updateReceiptsList then removes the last entry and
 * appends the new page, and cleanAdapter empties it. Every row uses the same booking_history_item
 * layout, and onBindViewHolder switches between its content block and its loading block depending
 * on whether the entry has a uid. Taps travel from the holder's lnItem, through the holder
 * interface as a position, to the outer listener as a Booking.
 */
package com.lanleria.gvncleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Booking;
import com.lanleria.gvnnexxid.manager.Constants;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;

import java.util.List;

public class BookingHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private FontUtils mFontUtils;
    /**
     * Shared with the caller and edited in place by cleanAdapter, updateReceiptsList and
     * setLoadMore, so those edits show through the caller's reference too.
     */
    List<Booking> lstBooking;
    private boolean isLoadMore;
    /**
     * May be null; the click callback checks for that before calling it.
     */
    onBookingClickItemListener onBookingClickItemListener;


    public BookingHistoryAdapter(Context context, List<Booking> transferListBooking, onBookingClickItemListener _onBookingClickItemListener) {
        this.context = context;
        this.mFontUtils = new FontUtils(context);
        this.lstBooking = transferListBooking;
        this.onBookingClickItemListener = _onBookingClickItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row itself; each holder
        // gets its own callback instance.
        View v = LayoutInflater.from(context).inflate(R.layout.booking_history_item, parent, false);
        return new BookingViewHolder(v, mFontUtils, new BookingViewHolder.IMyViewHistoryHolderClicks() {
            @Override
            public void onItemClickHistory(int pos) {
                // pos is the holder's adapter position at click time, so the booking is looked up
                // in the list as it is then; a tap before the changed list is laid out (no
                // position) opens nothing.
                if (onBookingClickItemListener != null && pos != RecyclerView.NO_POSITION)
                    onBookingClickItemListener.onItemClickBooking(lstBooking.get(pos));
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry, or one whose uid is null, is drawn as the loading row instead of booking
        // details.
        if (lstBooking.get(position) != null && lstBooking.get(position).uid != null) {
            if (lstBooking.get(position).uid != null) {

                // Address text is trimmed and passed through StringUtils.capitalize; a missing or
                // blank address clears the field, so recycled rows show nothing stale.
                if (lstBooking.get(position).address != null && lstBooking.get(position).address.address != null && !lstBooking.get(position).address.address.trim().isEmpty())
                    ((BookingViewHolder) holder).tvAddress.setText(StringUtils.capitalize(lstBooking.get(position).address.address.toString().trim()));
                else
                    ((BookingViewHolder) holder).tvAddress.setText("");

                // A positive roundDuration is formatted by DateUtils; zero or negative shows "0p".
                if (lstBooking.get(position).roundDuration > 0)
                    ((BookingViewHolder) holder).tvTotalTime.setText(DateUtils.getTimeFormatRoundDuration(lstBooking.get(position).roundDuration));
                else
                    ((BookingViewHolder) holder).tvTotalTime.setText("0p");

                // Positive amounts are comma-formatted by StringUtils and followed by a space and
                // the home_tv_vnd string; otherwise the text is "0 " plus that string.
                if (lstBooking.get(position).totalAmount > 0)
                    ((BookingViewHolder) holder).tvTotalMonny.setText(StringUtils.getMoneyFormatWithComma(String.valueOf(lstBooking.get(position).totalAmount)) + " " + context
                            .getString(R.string.home_tv_vnd));
                else
                    ((BookingViewHolder) holder).tvTotalMonny.setText("0 " + context.getString(R.string.home_tv_vnd));

                // Status 5 shows the cancel icon and dates the row by the scheduled startTime.
                // Other statuses hide the icon while keeping its space, and use realStartTime. If
                // the chosen time is not positive, tvTimeBegin stays blank, so a recycled row
                // shows no other booking's time.
                ((BookingViewHolder) holder).tvTimeBegin.setText("");
                if (lstBooking.get(position).bookingStatus == Constants.BOOKING_STATUS_CANCEL) {
                    ((BookingViewHolder) holder).ivStatus.setImageResource(R.drawable.ic_home_status_cancel);
                    ((BookingViewHolder) holder).ivStatus.setVisibility(View.VISIBLE);

                    if (lstBooking.get(position).startTime > 0)
                        ((BookingViewHolder) holder).tvTimeBegin.setText(DateUtils.getDateForStartTime(lstBooking.get(position).startTime));
                } else {
                    ((BookingViewHolder) holder).ivStatus.setVisibility(View.INVISIBLE);
                    if (lstBooking.get(position).realStartTime > 0)
                        ((BookingViewHolder) holder).tvTimeBegin.setText(DateUtils.getDateForStartTime(lstBooking.get(position).realStartTime));
                }
            }
            ((BookingViewHolder) holder).lnItemHistory.setVisibility(View.VISIBLE);
            ((BookingViewHolder) holder).llLoading.setVisibility(View.GONE);
        } else {
            // Placeholder item shown while more bookings are loading
            ((BookingViewHolder) holder).lnItemHistory.setVisibility(View.GONE);
            ((BookingViewHolder) holder).llLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return lstBooking.size();
    }

    /**
     * Empties the shared list in place and redraws; with a null list nothing happens.
     */
    public void cleanAdapter() {
        if (lstBooking != null) {
            lstBooking.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Expects setLoadMore(true) to have run first. The last entry is taken to be the placeholder
     * and removed, then the page is appended and the list redrawn. For example, 10 bookings plus
     * the placeholder make 11 entries, and a page of 10 leaves 20.
     */
    public void updateReceiptsList(List<Booking> _lstBooking) {
        if (lstBooking != null) {
            // Drop the trailing loading placeholder before appending the new page
            lstBooking.remove(lstBooking.get(lstBooking.size() - 1));
            lstBooking.addAll(_lstBooking);
            notifyDataSetChanged();
        }
    }

    /**
     * Passing true appends one empty Booking, which onBindViewHolder draws as the loading row.
     * Passing false stores the flag but removes nothing, so updateReceiptsList is the step that
     * drops the placeholder.
     */
    public void setLoadMore(boolean _isLoading) {
        isLoadMore = _isLoading;
        if (isLoadMore) {
            lstBooking.add(new Booking());
            notifyDataSetChanged();
        }
    }


    /**
     * Holds every view of a booking_history_item row and forwards taps on lnItem, with the adapter
     * position at click time, to the IMyViewHistoryHolderClicks it was given.
     */
    public static class BookingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout lnItem;
        public LinearLayout llLoading;
        public TextView tvAddress, tvTimeBegin, tvTotalTime, tvTotalMonny, tvTotalTimeTitle, tvTotalMonnyTitle, tvTimeBeginTitle;
        public ImageView ivStatus, ivDone;
        public IMyViewHistoryHolderClicks mListener;
        public LinearLayout lnItemHistory;


        public BookingViewHolder(View itemView, FontUtils mFontUtils, IMyViewHistoryHolderClicks listener) {
            super(itemView);
            lnItem = (RelativeLayout) itemView.findViewById(R.id.lnItem);
            llLoading = (LinearLayout) itemView.findViewById(R.id.llLoading);
            lnItemHistory = (LinearLayout) itemView.findViewById(R.id.lnItemHistory);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvTimeBegin = (TextView) itemView.findViewById(R.id.tvTimeBegin);
            tvTotalTime = (TextView) itemView.findViewById(R.id.tvTotalTime);
            tvTotalMonny = (TextView) itemView.findViewById(R.id.tvTotalMonny);
            tvTotalTimeTitle = (TextView) itemView.findViewById(R.id.tvTotalTimeTitle);
            tvTotalMonnyTitle = (TextView) itemView.findViewById(R.id.tvTotalMonnyTitle);
            tvTimeBeginTitle = (TextView) itemView.findViewById(R.id.tvTimeBeginTitle);
            ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);
            ivDone = (ImageView) itemView.findViewById(R.id.ivDone);
            mListener = listener;
            // Only lnItem gets a click listener from this class; other views in the row get none.
            lnItem.setOnClickListener(this);
            // Fonts are applied once when the holder is made, so later binds only change text.
            mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvAddress);
            mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTimeBegin);
            mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTotalTime);
            mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTotalMonny);
            mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTotalTimeTitle);
            mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTotalMonnyTitle);
            mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTimeBeginTitle);
        }

        @Override
        public void onClick(View view) {
            mListener.onItemClickHistory(this.getAdapterPosition());
        }

        /**
         * Passes only a position from the holder to the adapter, which turns it into a Booking.
         */
        public static interface IMyViewHistoryHolderClicks {
            public void onItemClickHistory(int position);
        }

    }

    /**
     * Callback for screens that use this adapter; it receives the tapped Booking itself.
     */
    public interface onBookingClickItemListener {
        void onItemClickBooking(Booking booking);

    }
}
