/*
 * Binds a list of BookDetails to RecyclerView rows, each showing a service name, a quantity and an
 * icon. The constructor keeps the caller's list and builds the inflater and FontUtils once.
 * onCreateViewHolder inflates booking_status_item and applies the UTMAVO font to both text views,
 * and onBindViewHolder fills the row for one position. Whether an entry is fixed decides both the
 * quantity text and the icon.
 */
package com.lanleria.gvncleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.mvp.model.usual.booking.BookDetails;
import com.lanleria.gvnnexxid.utils.FontUtils;

import java.util.ArrayList;

public class BookDetailsAdapter extends RecyclerView.Adapter<BookDetailsAdapter.ViewHolder> {

    /**
     * Held by reference, so the row count follows the caller's list; this adapter only reads it.
     */
    private ArrayList<BookDetails> lstBookDetails;
    private LayoutInflater mInflater;
    private FontUtils mFontUtils;

    public BookDetailsAdapter(Context context, ArrayList<BookDetails> _bookDetails) {
        this.mInflater = LayoutInflater.from(context);
        this.mFontUtils = new FontUtils(context);
        this.lstBookDetails = _bookDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.booking_status_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // Fonts are set once per holder here rather than on each bind, since recycled holders keep
        // them.
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, vh.tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, vh.tvValue);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null or whitespace-only name sets empty text, so a recycled row shows no old title.
        if (lstBookDetails.get(position).serviceName != null && !lstBookDetails.get(position).serviceName.trim().isEmpty())
            holder.tvTitle.setText(lstBookDetails.get(position).serviceName);
        else
            holder.tvTitle.setText("");

        // Non-fixed entries get a p suffix and the clock icon: quantity 45 gives "45p", and zero
        // or negative gives "0p".
        if (!lstBookDetails.get(position).isFixed) {
            if (lstBookDetails.get(position).quantity > 0)
                holder.tvValue.setText(String.valueOf(lstBookDetails.get(position).quantity) + "p");
            else
                holder.tvValue.setText("0p");
            holder.ivImage.setImageResource(R.drawable.ic_item_booking_status_clock);
        } else {
            // Fixed entries show the bare count with the quantity icon: 3 gives "3", and zero or
            // negative gives "0".
            if (lstBookDetails.get(position).quantity > 0)
                holder.tvValue.setText(String.valueOf(lstBookDetails.get(position).quantity));
            else
                holder.tvValue.setText("0");
            holder.ivImage.setImageResource(R.drawable.ic_item_booking_status_quantity);
        }
    }

    @Override
    public int getItemCount() {
        return lstBookDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView ivImage;
        public TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
        }
    }
}
