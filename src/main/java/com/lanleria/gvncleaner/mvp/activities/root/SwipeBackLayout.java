/*
 * Handles each gesture in steps: trackTouch records the down point and whether the touch began on
 * a scrollable area, then flags a drag once movement passes the slop. onInterceptTouchEvent takes
 * the gesture from the children once the drag flag is set, and onTouchEvent closes the screen on
 * release. The down point, drag flag and scroll-area flag are shared by these methods and reset on
 * every ACTION_DOWN.
 */
package com.lanleria.gvncleaner.mvp.activities.root;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Content frame of SwipeBackActivity. A drag from left to right over a quarter of its width
 * closes the screen. Touches that start on the scroll child, or on a view that can itself scroll
 * to the left (a pager past its first page), are left to that view.
 */
public class SwipeBackLayout extends FrameLayout {
    private BaseActivity mActivity;
    private View mScrollChild;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mIsDragging;
    private boolean mIsOnScrollChild;

    public SwipeBackLayout(BaseActivity activity) {
        super(activity);
        mActivity = activity;
        // The scaled touch slop is the smallest movement, in pixels, that counts as a drag.
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * A null child leaves every touch to the swipe.
     */
    public void setScrollChild(View scrollChild) {
        mScrollChild = scrollChild;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackTouch(ev);
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackTouch(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mIsDragging
                && ev.getX() - mDownX > getWidth() / 4) {
            mActivity.finishActivity(true);
        }
        // Returning true keeps this layout receiving the rest of the gesture even when no drag
        // starts.
        return true;
    }

    private void trackTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsDragging = false;
                // Decided once at the down event, so a scroll child that reaches its left edge
                // mid-gesture does not hand the touch over.
                mIsOnScrollChild = isOnScrollChild(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A drag needs rightward movement beyond the slop that is more horizontal than
                // vertical. For example, with slop 24, dx 40 and dy 30 start a drag, while dx 40
                // and dy 50 do not. Once set, the flag stays until the next down.
                if (!mIsDragging && !mIsOnScrollChild && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mIsDragging = true;
                }
                break;
        }
    }

    private boolean isOnScrollChild(MotionEvent ev) {
        return isUnder(mScrollChild, ev) || canScrollLeftAt(this, ev);
    }

    private boolean canScrollLeftAt(View view, MotionEvent ev) {
        // The layout itself is skipped. canScrollHorizontally(-1) is true when the content can
        // still move toward its left edge.
        if (view != this && view.canScrollHorizontally(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Descends depth-first, and only into children under the touch point.
                if (isUnder(child, ev) && canScrollLeftAt(child, ev)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isUnder(View view, MotionEvent ev) {
        // Null or hidden views never claim the touch.
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Compares raw screen coordinates with the view's screen position, so nested views need no
        // conversion through each parent.
        float x = ev.getRawX() - location[0];
        float y = ev.getRawY() - location[1];
        return x >= 0 && x < view.getWidth() && y >= 0 && y < view.getHeight();
    }
}
