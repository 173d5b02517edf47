/*
 * Shows a swipeable series of help images in a ViewPager, choosing one of four drawable arrays by
 * the HELP section given to the constructor. getCount returns the length of that array.
 * instantiateItem inflates item_help, binds its image view into this adapter's ivBackground field
 * through ButterKnife, sets the image for the page index and adds the page to the pager.
 */
package com.lanleria.gvncleaner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.manager.Constants;

public class HelpAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Rebound to the newest inflated page on every instantiateItem, so it points at the last page
     * built, not the visible one.
     */
    @InjectView(R.id.ivBackground) ImageView ivBackground;

    private Constants.HELP curHelp;

    /**
     * One array per help section; the array's length is the page count for that section.
     */
    private int[] introProfilePhoto = {R.drawable.help_profile1, R.drawable.help_profile2, R.drawable.help_profile3};
    private int[] introBookingPhoto = {R.drawable.help_booking1, R.drawable.help_booking2, R.drawable.help_booking3,
            R.drawable.help_booking4, R.drawable.help_booking5};
    private int[] introHistoryPhoto = {R.drawable.help_history1, R.drawable.help_history2, R.drawable.help_history3};
    private int[] introIncomePhoto = {R.drawable.help_income1, R.drawable.help_income2, R.drawable.help_income3};

    public HelpAdapter(Context context, Constants.HELP curHelp) {
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.curHelp = curHelp;
    }

    @Override
    public int getCount() {
        // Any HELP value outside these four gives zero pages.
        if (curHelp == Constants.HELP.SETTING_PROFILE)
            return introProfilePhoto.length;
        else if (curHelp == Constants.HELP.SETTING_BOOKING)
            return introBookingPhoto.length;
        else if (curHelp == Constants.HELP.SETTING_HISTORY)
            return introHistoryPhoto.length;
        else if (curHelp == Constants.HELP.SETTING_INCOME)
            return introIncomePhoto.length;
        else
            return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The casts here and in destroyItem need the root of item_help to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View viewLayout = mLayoutInflater.inflate(R.layout.item_help, container, false);

        setDataForViewAtIndex(viewLayout, position);
        ((ViewPager) container).addView(viewLayout);

        return viewLayout;

    }


    private void setDataForViewAtIndex(View view, int index) {
        // Injection must come before setImageResource, since it is what points ivBackground at
        // this page's image view. The index comes from the pager and stays below getCount, which
        // is the length of the chosen array.
        ButterKnife.inject(this, view);

        //set picture
        if (curHelp == Constants.HELP.SETTING_PROFILE)
            ivBackground.setImageResource(introProfilePhoto[index]);
        else if (curHelp == Constants.HELP.SETTING_BOOKING)
            ivBackground.setImageResource(introBookingPhoto[index]);
        else if (curHelp == Constants.HELP.SETTING_HISTORY)
            ivBackground.setImageResource(introHistoryPhoto[index]);
        else if (curHelp == Constants.HELP.SETTING_INCOME)
            ivBackground.setImageResource(introIncomePhoto[index]);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

}
