/*
 * Backs a RecyclerView of notifications in which each row is a swipeable item with a remove
 * action. An entry that is null or has a null uid is drawn as a loading row instead of a
 * notification. Paging follows a fixed order: setLoadMore(true) appends such a placeholder, then
 * updateReceiptsList drops the last entry and appends the next page. Every list change calls
 * notifyDataSetChanged, so all holders are rebound. Row clicks and remove taps go to the
 * OnItemListener set through setListener, with the position captured when the row was bound.
 */
package com.lanleria.gvncleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.lanleria.gvncleaner.R;
import com.lanleria.gvnnexxid.notification.NotificationData;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationSwipeAdapter extends RecyclerView.Adapter<NotificationSwipeAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference from the constructor, so the caller and the adapter share and change the
     * same list.
     */
    private ArrayList<NotificationData> lstNotifications;
    private LayoutInflater mInflater;
    private OnItemListener listener;
    private FontUtils mFontUtils;
    /**
     * Only written and read inside setLoadMore; no other method looks at it.
     */
    private boolean isLoadMore;

    public NotificationSwipeAdapter(Context context, final ArrayList<NotificationData> lstNotifications) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        mFontUtils = new FontUtils(context);
        this.lstNotifications = lstNotifications;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while letting RecyclerView attach the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_item_swipe, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        // Fonts are set once here because they are the same for every row, so rebinding does not
        // need to repeat them.
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, vh.tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, vh.tvCreated);
        // The swipe listener is added once per holder, not on every bind.
        vh.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });

        return vh;
    }

    // Binds the notification at the given position, or shows the loading row for a placeholder item.
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        // Checking for null first keeps the uid read from throwing on a null entry.
        if (lstNotifications.get(position) == null || lstNotifications.get(position).uid == null)
        {
            holder.swipeLayout.setVisibility(View.GONE);
            holder.llLoading.setVisibility(View.VISIBLE);
        }
        else
        {
            if (lstNotifications.get(position) != null)
            {
                NotificationData item = lstNotifications.get(position);

                // The resource title is used when the title is null or only whitespace, for
                // example "  " trims to empty.
                if (item.title != null && !item.title.trim().isEmpty())
                {
                    holder.tvTitle.setText(item.title);
                }
                else
                {
                    holder.tvTitle.setText(context.getResources().getString(R.string.notification_title));
                }

                // Read items get color_tvname and unread items get colorPrimary; setIsRead relies
                // on this to recolor a row.
                if (item.isRead)
                {
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_tvname));
                }
                else
                {
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }

                // tvCreated shows the date when createdAt is positive. Otherwise it is cleared, so
                // a recycled view keeps no text from its previous binding.
                if (item.createdAt > 0)
                {
                    holder.tvCreated.setText("" + DateUtils.getDateTimeCreatedAt(context, item.createdAt));
                }
                else
                {
                    holder.tvCreated.setText("");
                }
            }

            // Both visibilities are reset because a recycled holder may last have shown the
            // loading row.
            holder.swipeLayout.setVisibility(View.VISIBLE);
            holder.llLoading.setVisibility(View.GONE);

            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

            holder.swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
                @Override
                public void onDoubleClick(SwipeLayout layout, boolean surface) {
                }
            });

            // Click listeners are replaced on every bind so each one reports this binding's
            // position; the listener field is read at click time, so setListener also works after
            // binding.
            holder.lnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onRemoveItem(position);
                    }
                }
            });

            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onClickItem(position, v);
                    }
                }
            });
        }
    }

    protected void doApplyFont() {

    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the new page is null; the added items appear after any entries already in
     * the list.
     */
    public void addMoreData(ArrayList<NotificationData> notificationDatas){
        if ( notificationDatas != null && lstNotifications != null) {
            lstNotifications.addAll(notificationDatas);
            notifyDataSetChanged();
        }
    }

    public void cleanAdapter() {
        lstNotifications.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        return this.lstNotifications.size();
    }

    public NotificationData getItem(int i){
        return lstNotifications.get(i);
    }

    /**
     * setLoadMore(true) appends a new NotificationData, which onBindViewHolder shows as the
     * loading row when its uid is null; setLoadMore(false) only records the flag and leaves the
     * list as it is.
     */
    public void setLoadMore(boolean _isLoading) {
        this.isLoadMore = _isLoading;

        if(isLoadMore) {
            this.lstNotifications.add(new NotificationData());
            notifyDataSetChanged();
        }
    }

    /**
     * Expects the list to end with the placeholder from setLoadMore(true), since the element at
     * the last index is removed whatever it is. Example: [a, b, placeholder] with page [c, d]
     * becomes [a, b, c, d].
     */
    public void updateReceiptsList(List<NotificationData> _lstNoti) {
        if (lstNotifications != null)
        {
//          Remove empty item
            lstNotifications.remove(lstNotifications.get(lstNotifications.size() - 1));
            lstNotifications.addAll(_lstNoti);
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the item read and rebinds all rows; pos must be a valid index into the list.
     */
    public void setIsRead(int pos)
    {
        lstNotifications.get(pos).isRead = true;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public SwipeLayout swipeLayout;
        public TextView tvTitle, tvCreated;
        public RelativeLayout rlItem;
        public LinearLayout lnRemove, llLoading;

        /**
         * Views are looked up once per holder so binding only sets their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvCreated = (TextView) itemView.findViewById(R.id.tvCreated);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            lnRemove = (LinearLayout) itemView.findViewById(R.id.lnRemove);
            llLoading = (LinearLayout) itemView.findViewById(R.id.llLoading);
        }
    }

    /**
     * Positions passed here are the ones captured at the last bind of the row.
     */
    public interface OnItemListener
    {
        public void onClickItem(int position, View view);
        public void onRemoveItem(int position);
    }

}
