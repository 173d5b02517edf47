/*
 * Shows a list of bookings, each row with an address, a duration and an amount. Entries that are
 * null or have a null uid are drawn as a loading row instead. The adapter works on the caller's
 * own list. setLoadMore(true) appends a new Booking at the end, and updateReceiptsList later
 * removes the last entry before appending the next page, so the two must be called in that order.
 * A tap on a row goes through the holder's IMyViewHistoryHolderClicks to this adapter, which
 * passes the booking at that position to onHistoryClickItemListener.
 */
package com.lanleria.gvncleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Booking;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;

import java.util.List;

public class HomeAdapter extends UltimateViewAdapter<HomeAdapter.ViewHolder> {
    /**
     * Holds the list passed to the constructor, not a copy, so cleanAdapter, setLoadMore and
     * updateReceiptsList change the caller's list as well.
     */
    List<Booking> lstBookingHome;
    private Context context;
    private FontUtils mFontUtils;
    /**
     * Written only by setLoadMore.
     */
    private boolean isLoadMore;

    public HomeAdapter(Context context, List<Booking> lstBooking, onHistoryClickItemListener _onHistoryClickItemListener) {
        this.context = context;
        mFontUtils = new FontUtils(context);
        this.lstBookingHome = lstBooking;
        this.onHistoryClickItemListener = _onHistoryClickItemListener;
    }
    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * listener the constructor stores, even though the field is declared after it.
     */
    onHistoryClickItemListener onHistoryClickItemListener = null;

    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public LinearLayout lnItem, llLoading;
        public TextView tvAddress, tvTotalTime, tvTotalMonny, tvTotalTimeTitle, tvTotalMonnyTitle;
        public ImageView ivDone;
        public IMyViewHistoryHolderClicks mListener;

        /**
         * Only taps on lnItem are reported. They carry getAdapterPosition(), which can be
         * RecyclerView.NO_POSITION, so the receiver must check it.
         */
        public ViewHolder(View itemView, IMyViewHistoryHolderClicks listener) {
            super(itemView);

            lnItem = (LinearLayout) itemView.findViewById(R.id.lnItem);
            llLoading = (LinearLayout) itemView.findViewById(R.id.llLoading);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvTotalTime = (TextView) itemView.findViewById(R.id.tvTotalTime);
            tvTotalMonny = (TextView) itemView.findViewById(R.id.tvTotalMonny);
            tvTotalTimeTitle = (TextView) itemView.findViewById(R.id.tvTotalTimeTitle);
            tvTotalMonnyTitle = (TextView) itemView.findViewById(R.id.tvTotalMonnyTitle);
            ivDone = (ImageView) itemView.findViewById(R.id.ivDone);
            mListener = listener;
            lnItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mListener.onItemClickHistory(getAdapterPosition());
                }
            });

        }

        public interface IMyViewHistoryHolderClicks {
            public void onItemClickHistory(int pos);
        }

    }

    @Override
    public ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public ViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_item, parent, false);
        ViewHolder vh = new ViewHolder(view, new ViewHolder.IMyViewHistoryHolderClicks() {
            @Override
            public void onItemClickHistory(int pos) {
                // Clicks are dropped when no listener was given, or before the changed list is
                // laid out (no position). Otherwise the booking at the clicked position is handed
                // over.
                if (onHistoryClickItemListener != null && pos != RecyclerView.NO_POSITION)
                    onHistoryClickItemListener.onItemClickHome(lstBookingHome.get(pos));
            }
        });

        // Fonts are set once per holder at creation rather than on every bind, since a recycled
        // holder keeps them.
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, vh.tvAddress);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, vh.tvTotalTime);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, vh.tvTotalMonny);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, vh.tvTotalTimeTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, vh.tvTotalMonnyTitle);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A placeholder or incomplete entry hides the content and shows the loading view.
        if (lstBookingHome.get(position) == null || lstBookingHome.get(position).uid == null) {
            holder.lnItem.setVisibility(View.GONE);
            holder.llLoading.setVisibility(View.VISIBLE);
        } else {
            if (lstBookingHome.get(position).uid != null) {

                // A missing address, or a null or blank address text, clears the field so a
                // recycled holder doesn't keep the old text.
                if (lstBookingHome.get(position).address != null && lstBookingHome.get(position).address.address != null && !lstBookingHome.get(position).address.address.trim().isEmpty())
                    holder.tvAddress.setText(StringUtils.capitalize(lstBookingHome.get(position).address.address.toString().trim()));
                else
                    holder.tvAddress.setText("");

                // A duration of zero or less shows the literal "0p" instead of calling DateUtils.
                if(lstBookingHome.get(position).roundDuration > 0)
                    holder.tvTotalTime.setText(DateUtils.getTimeFormatRoundDuration(lstBookingHome.get(position).roundDuration));
                else
                    holder.tvTotalTime.setText("0p");

                // The amount's decimal text goes through StringUtils.getMoneyFormatWithComma, and
                // the currency string resource is appended after a space. Zero or negative amounts
                // show "0" with the same suffix.
                if (lstBookingHome.get(position).totalAmount > 0)
                    holder.tvTotalMonny.setText(StringUtils.getMoneyFormatWithComma(String.valueOf(lstBookingHome.get(position).totalAmount)) + " " + context.getString(R.string.home_tv_vnd));
                else
                    holder.tvTotalMonny.setText("0 " + context.getString(R.string.home_tv_vnd));

            }
            // Both visibilities are set on every bind, because a recycled holder may last have
            // shown the loading view.
            holder.lnItem.setVisibility(View.VISIBLE);
            holder.llLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Counts every entry, including any loading entry appended by setLoadMore.
        return lstBookingHome.size();
    }

    @Override
    public int getAdapterItemCount() {
        return lstBookingHome.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * Clears the caller's list in place and redraws every row.
     */
    public void cleanAdapter() {
        if (lstBookingHome != null) {
            lstBookingHome.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Precondition: the list is non-empty, because get(size - 1) throws on an empty list. Called
     * after setLoadMore(true), the entry removed is the appended Booking, and the new page takes
     * its place at the end.
     */
    public void updateReceiptsList(List<Booking> _lstBooking) {
        if (lstBookingHome != null) {
            lstBookingHome.remove(lstBookingHome.get(lstBookingHome.size() - 1));
            lstBookingHome.addAll(_lstBooking);
            notifyDataSetChanged();
        }
    }

    /**
     * Passing false only records the flag. It neither removes an appended entry nor refreshes the
     * list.
     */
    public void setLoadMore(boolean _isLoading) {
        isLoadMore = _isLoading;
        if (isLoadMore) {
            lstBookingHome.add(new Booking());
            notifyDataSetChanged();
        }
    }

    public interface onHistoryClickItemListener {
        void onItemClickHome(Booking booking);
    }
}
