package com.lanleria.gvncleaner.mvp.activities.root;

import android.view.LayoutInflater;

/**
 * A secondary screen that a swipe from left to right across its content closes.
 */
public class SwipeBackActivity extends BaseActivity {
    private SwipeBackLayout mSwipeBackLayout;

    /**
     * The layout is inflated into a SwipeBackLayout, which becomes the content view.
     */
    @Override
    public void setContentView(int layoutResID) {
        mSwipeBackLayout = new SwipeBackLayout(this);
        LayoutInflater.from(this).inflate(layoutResID, mSwipeBackLayout);
        super.setContentView(mSwipeBackLayout);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
