/*
 * Shows an incoming notification as a popup that slides in and then closes. newInstance stores the
 * NotificationData in the arguments; initData reads it back, fills the text views according to the
 * notification type and starts a one-shot 8-second timer. The close comes from that timer, or from
 * a swipe up once its slide-out animation ends, while a tap reports a click instead. Touches on
 * the content view all go to a SimpleGestureFilter, which is given this fragment as its
 * SimpleGestureListener. Both results reach the host activity, which onAttach casts to
 * OnFragmentInteractionListener.
 */
package com.lanleria.gvncleaner.mvp.fragment.notification;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.mvp.fragment.BaseFragment;
import com.lanleria.gvncleaner.notification.model.NotificationData;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.gesture.SimpleGestureFilter;

import java.util.Timer;
import java.util.TimerTask;

public class PopupNotificationFragment extends BaseFragment implements SimpleGestureFilter.SimpleGestureListener, View.OnTouchListener {

    public static final String TAG = "PopupNotificationFragment";
    /**
     * Bundle key for the notification; newInstance writes it and initData reads it.
     */
    private static final String TRANSIT_NOTIFICATION = "TRANSIT_NOTIFICATION";

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvMessage)
    TextView tvMessage;
    @InjectView(R.id.tvDate)
    TextView tvDate;
    @InjectView(R.id.rlContent)
    RelativeLayout rlContent;

    /**
     * Host activity, set in onAttach and cleared in onDetach; every call to it checks for null
     * first.
     */
    private OnFragmentInteractionListener mListener;
    private NotificationData notificationData;
    private SimpleGestureFilter detector;
    /**
     * Pending close timer, or null when none is scheduled, so stopCloseTimer can run more than
     * once.
     */
    private Timer timer;

    public PopupNotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping the data in the arguments rather than a field lets Android restore it when it
     * recreates the fragment through the empty constructor; putSerializable requires
     * NotificationData to be Serializable.
     */
    public static PopupNotificationFragment newInstance(NotificationData notificationData) {
        PopupNotificationFragment fragment = new PopupNotificationFragment();
        Bundle args = new Bundle();
        args.putSerializable(TRANSIT_NOTIFICATION, notificationData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popup_notification, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach, so the rest of the fragment
        // can use mListener without a cast.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here so the timer and animation callbacks, which check for null, do not call a
        // detached host. The timer's thread ends with the popup.
        mListener = null;
        stopCloseTimer();
    }

    @Override
    protected void initView() {
        super.initView();
        // The fragment handles touches on the content view itself and forwards them to the
        // detector built on the next line, so onTouch relies on detector being set before any
        // touch arrives.
        rlContent.setOnTouchListener(this);
        detector = new SimpleGestureFilter(mActivity, this);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvMessage);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvDate);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            notificationData = (NotificationData) getArguments().getSerializable(TRANSIT_NOTIFICATION);
        }
        // The text is filled in before the timer starts, so the 8-second countdown begins after
        // the slide-in has been started.
        updateUIWithData();
        startCloseTimer();
    }

    private void updateUIWithData() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.top_to_bottom);
        rlContent.startAnimation(animation);
        // Example: type "news_article" with title "Sale" shows the fixed notification title string
        // over "Sale" as the message, and the message field is not shown; a null or any other type
        // shows title over message. A null title or message leaves that view's text unchanged.
        if (notificationData.type != null) {
            if (notificationData.type.equals("news_raw") || notificationData.type.equals("news_article")) {
                tvTitle.setText(getString(R.string.notification_title_text));
                if (notificationData.title != null) {
                    tvMessage.setText(notificationData.title);
                }
            } else {
                if (notificationData.title != null) {
                    tvTitle.setText(notificationData.title);
                }
                if (notificationData.message != null) {
                    tvMessage.setText(notificationData.message);
                }
            }
        } else {
            if (notificationData.title != null) {
                tvTitle.setText(notificationData.title);
            }
            if (notificationData.message != null) {
                tvMessage.setText(notificationData.message);
            }
        }
    }

    private void startCloseTimer() {
        // The task runs on the Timer's own background thread, so it hands the close to the main
        // thread, where the host callback and the listener check run.
        timer = new Timer();
        // Fires once after 8000 ms; cancel in stopCloseTimer drops the task if it has not run yet.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onCloseNotification();
                        }
                    }
                });
            }
        }, 8000);
    }

    private void stopCloseTimer() {
        if (timer != null) {
            // Cancelling ends the Timer's thread and discards the pending task, and the null lets
            // a later call return early.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onSwipe(int direction) {
        // Only SWIPE_UP is handled; any other direction is ignored and the close timer keeps
        // running.
        switch (direction) {
            case SimpleGestureFilter.SWIPE_UP:
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bottom_to_top);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The timer is stopped only once the slide-out has finished, and the host
                        // is told afterwards, so the popup is removed after the animation
                        // completes.
                        stopCloseTimer();
                        if (mListener != null) {
                            mListener.onCloseNotification();
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                rlContent.startAnimation(animation);
                break;
        }
    }

    @Override
    public void onDoubleTap() {

    }

    @Override
    public void onTap() {
        // Cancelling before reporting the click keeps the timer from also calling
        // onCloseNotification after the host has handled the tap.
        stopCloseTimer();
        if (mListener != null) {
            mListener.onClickNotification(notificationData);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true consumes every touch on the content view, so the event goes only to the
        // gesture filter and is not passed on to the parent's touch handling.
        return true;
    }

    /**
     * Implemented by the host activity: onClickNotification receives the shown data after a tap,
     * and onCloseNotification is called on timeout or after a swipe up.
     */
    public interface OnFragmentInteractionListener {
        void onClickNotification(NotificationData data);
        void onCloseNotification();
    }
}
