package com.lanleria.gvncleaner.mvp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.lanleria.gvncleaner.mvp.activities.root.BaseActivity;
import com.lanleria.gvnnexxid.utils.FontUtils;

/**
 * Fragment twin of BaseActivity: once its view is created the views are injected, then
 * doApplyFont, initView and initData run in that order.
 */
public class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    protected Context mContext;
    protected FontUtils mFontUtils;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        mActivity = (BaseActivity) getActivity();
        mContext = mActivity;
        doApplyFont();
        initView();
        initData();
    }

    protected void initView() {

    }

    protected void doApplyFont() {
        mFontUtils = new FontUtils(mContext);
    }

    protected void initData() {

    }
}
