/*
 * Adapts the platform GestureDetector into a smaller swipe, tap and double-tap callback set. The
 * detector is built with this filter as its own callback, so events handed to onTouchEvent come
 * back as onFling, onSingleTapConfirmed or onDoubleTap and are forwarded to the single
 * SimpleGestureListener given at construction. The owner must pass its touch events through
 * onTouchEvent, or no callback ever fires.
 */
package com.lanleria.gvnnexxid.utils.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touch events it is fed into swipes (by direction), taps and double taps.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {
    /**
     * Direction codes handed to SimpleGestureListener.onSwipe; the four values are distinct, so a
     * switch on them covers every swipe.
     */
    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;

    private GestureDetector mDetector;
    private SimpleGestureListener mListener;
    private float mSwipeMinDistance;

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();

        void onTap();
    }

    public SimpleGestureFilter(Activity activity, SimpleGestureListener listener) {
        mDetector = new GestureDetector(activity, this);
        mListener = listener;
        // 50 dp in pixels, so a swipe covers the same physical distance on any screen; at density
        // 2 the minimum is 100 px.
        mSwipeMinDistance = 50 * activity.getResources().getDisplayMetrics().density;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    /**
     * The longer axis of the fling gives the direction.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The detector can report a fling without its starting down event; with no start point
        // there is no distance, so the fling is left unconsumed.
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The larger displacement picks the axis, and a tie goes to the vertical branch. Example
        // at density 2: dx -120, dy 30 is horizontal, 120 passes the 100 px minimum, and the
        // result is SWIPE_LEFT.
        if (Math.abs(dx) > Math.abs(dy)) {
            if (Math.abs(dx) < mSwipeMinDistance) {
                return false;
            }
            // Screen x grows to the right and y grows downward, so a negative dx means left and a
            // negative dy means up.
            mListener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
        } else {
            if (Math.abs(dy) < mSwipeMinDistance) {
                return false;
            }
            mListener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The detector confirms a single tap only once no second tap can follow, so a double tap
        // never also reports taps.
        mListener.onTap();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mListener.onDoubleTap();
        return true;
    }
}
