package com.lanleria.gvncleaner.mvp.activities.root;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Content frame of SwipeBackActivity. A drag from left to right over a quarter of its width
 * closes the screen. Touches that start on the scroll child are left to that child.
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
        return true;
    }

    private void trackTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsDragging = false;
                mIsOnScrollChild = isOnScrollChild(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mIsDragging && !mIsOnScrollChild && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mIsDragging = true;
                }
                break;
        }
    }

    private boolean isOnScrollChild(MotionEvent ev) {
        if (mScrollChild == null || !mScrollChild.isShown()) {
            return false;
        }
        int[] location = new int[2];
        mScrollChild.getLocationOnScreen(location);
        float x = ev.getRawX() - location[0];
        float y = ev.getRawY() - location[1];
        return x >= 0 && x < mScrollChild.getWidth() && y >= 0 && y < mScrollChild.getHeight();
    }
}
