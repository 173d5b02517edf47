/*
 * Lists notifications, with swipe-to-reveal remove buttons. A touch listener set on each loaded
 * row turns horizontal moves into the shared fields index_delete and is_delete, then calls
 * notifyDataSetChanged. The rebind then slides lnRemove in or out on the row at index_delete and
 * hides it on every other row, so at most one row shows it at a time. A tap without a swipe
 * reports the row through OnItemListener.onClickItem, and the remove button reports through
 * onRemoveItem, leaving the list change to the listener. Load-more handling follows the same
 * pattern as the booking list: setLoadMore(true) appends an entry, and updateReceiptsList removes
 * the last one before adding a page.
 */
package com.lanleria.gvncleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvnnexxid.notification.NotificationData;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private FontUtils mFontUtils;
    private ArrayList<NotificationData> lstNotifications;
    /**
     * Holds the raw X of the previous touch event. Each handled event overwrites it unless a swipe
     * returns early, so the 10-pixel test compares consecutive events, not the distance from the
     * first touch. For example, a touch at 300 followed by moves to 295 and then 284 triggers on
     * the second move, because 284 - 295 = -11.
     */
    private int _xDelta = 0;
    /**
     * A value of -1 means no row has its remove panel open or closing.
     */
    private int index_delete = -1;
    private OnItemListener listener;
    /**
     * is_delete chooses between showing and hiding the panel on row index_delete. is_move stops
     * the lift at the end of a swipe from also counting as a tap.
     */
    private boolean is_delete, is_move;
    private boolean isLoadMore;

    public NotificationAdapter(Context context, ArrayList<NotificationData> lstnotification) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mFontUtils = new FontUtils(context);
        this.lstNotifications = lstnotification;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_item, parent, false);
        ViewHolder vh = new ViewHolder(view);

        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, vh.tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, vh.tvCreated);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Null or uid-less entries show the loading view and get no new touch listener.
        if (lstNotifications.get(position) == null || lstNotifications.get(position).uid == null) {
            holder.rlItem.setVisibility(View.GONE);
            holder.llLoading.setVisibility(View.VISIBLE);
        } else {
            if(lstNotifications.get(position) != null) {
                NotificationData notification = lstNotifications.get(position);
                // A null or blank title falls back to a string resource.
                if (notification.title != null && !notification.title.trim().isEmpty()) {
                    holder.tvTitle.setText(notification.title);
                } else {
                    holder.tvTitle.setText(context.getResources().getString(R.string.notification_title));
                }
                // Read notifications use the normal name colour and unread ones use the primary
                // colour. setIsRead flips this on the next bind.
                if (notification.isRead) {
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_tvname));
                } else {
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }

                // Concatenating with "" makes the argument a String whatever getDateTimeCreatedAt
                // returns.
                holder.tvCreated.setText("" + DateUtils.getDateTimeCreatedAt(context, notification.createdAt));
            }
            holder.rlItem.setVisibility(View.VISIBLE);
            holder.llLoading.setVisibility(View.GONE);

            // The listener captures this bind's position, and later rebinds replace it with a
            // fresh one.
            holder.rlItem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int X = (int) event.getRawX();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            is_move = false;
                            _xDelta = X;
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            // Before reporting a tap, the adapter closes any open remove panel by
                            // clearing the delete state and redrawing.
                            if (!is_move) {
                                if (listener != null) {
                                    is_delete = false;
                                    index_delete = -1;
                                    notifyDataSetChanged();
                                    listener.onClickItem(position, v);
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // swipe left shows the remove button, swipe right hides it
                            if (X < _xDelta) {
                                // A leftward step of more than 10 pixels opens the panel on this
                                // row.
                                if (X - _xDelta < -10) {
                                    is_move = true;
                                    index_delete = position;
                                    is_delete = true;
                                    notifyDataSetChanged();
                                    return true;
                                }
                            } else if (X > _xDelta) {
                                // A rightward step of more than 10 pixels closes it.
                                if (X - _xDelta > 10) {
                                    is_move = true;
                                    index_delete = position;
                                    is_delete = false;
                                    notifyDataSetChanged();
                                    return true;
                                }
                            }
                            break;
                    }
                    _xDelta = X;
                    // Every event is consumed, so taps are detected only through this listener.
                    return true;
                }
            });
        }

        // The slide animation starts only when the current visibility differs from the wanted
        // state, so repeated redraws during a swipe do not restart it.
        if (position == index_delete) {
            if (is_delete) {
                if (holder.lnRemove.getVisibility() == View.INVISIBLE) {
                    Animation left_in = AnimationUtils.loadAnimation(context, R.anim.left_in_notification);
                    left_in.setFillAfter(false);
                    holder.lnRemove.setAnimation(left_in);
                    holder.lnRemove.startAnimation(left_in);
                    holder.lnRemove.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.lnRemove.getVisibility() == View.VISIBLE) {
                    Animation right_out = AnimationUtils.loadAnimation(context, R.anim.right_out_notification);
                    right_out.setFillAfter(false);
                    holder.lnRemove.setAnimation(right_out);
                    right_out.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The panel becomes INVISIBLE only when the slide-out ends, so it
                            // stays visible while moving.
                            holder.lnRemove.setVisibility(View.INVISIBLE);
                        }
                    });
                    holder.lnRemove.startAnimation(right_out);
                }
            }
        } else {
            // Every other row, loading rows included, hides the panel without animation.
            holder.lnRemove.setVisibility(View.INVISIBLE);
        }

        // The handler clears the delete state but neither removes the entry nor redraws, so the
        // listener must change the list and notify.
        holder.lnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    index_delete = -1;
                    is_delete = false;
                    listener.onRemoveItem(position);
                }

            }
        });

    }

    protected void doApplyFont() {
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public void cleanAdapter() {
        lstNotifications.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lstNotifications.size();
    }

    /**
     * No bounds check, so an invalid index throws from the list.
     */
    public NotificationData getItem(int i) {
        return lstNotifications.get(i);
    }

    /**
     * Passing false only records the flag and removes nothing.
     */
    public void setLoadMore(boolean _isLoading) {
        isLoadMore = _isLoading;
        if (isLoadMore) {
            lstNotifications.add(new NotificationData());
            notifyDataSetChanged();
        }
    }

    /**
     * Precondition: the list is non-empty, because get(size - 1) throws on an empty list. After
     * setLoadMore(true), the last entry removed is the appended NotificationData.
     */
    public void updateReceiptsList(List<NotificationData> _lstNoti) {
        if (lstNotifications != null) {
            lstNotifications.remove(lstNotifications.get(lstNotifications.size() - 1));
            lstNotifications.addAll(_lstNoti);
            notifyDataSetChanged();
        }
    }

    /**
     * Precondition: pos must be a valid index. The whole list is redrawn so the title colour
     * updates.
     */
    public void setIsRead(int pos) {
        lstNotifications.get(pos).isRead = true;
        notifyDataSetChanged();
    }

    public interface OnItemListener {

        void onClickItem(int position, View view);

        void onRemoveItem(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvCreated;
        public RelativeLayout rlItem;
        public LinearLayout lnRemove, llLoading;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvCreated = (TextView) itemView.findViewById(R.id.tvCreated);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            lnRemove = (LinearLayout) itemView.findViewById(R.id.lnRemove);
            llLoading = (LinearLayout) itemView.findViewById(R.id.llLoading);
        }
    }


}
