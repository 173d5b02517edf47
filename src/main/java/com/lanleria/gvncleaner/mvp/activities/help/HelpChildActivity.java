/*
 * Shows a swipeable series of help pages for one help topic chosen by the caller. initData reads
 * the topic from transitData, passes it to HelpAdapter for the pages, links the ViewPager to the
 * circle indicator and fills the subtitle and description for page 0. After that, onPageSelected
 * swaps both texts as the user swipes. The string-id arrays are indexed by page position, so each
 * topic's arrays need an entry for every page the adapter returns for that topic. setImage is used
 * where a description shows an inline icon.
 */
package com.lanleria.gvncleaner.mvp.activities.help;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.adapter.HelpAdapter;
import com.lanleria.gvncleaner.manager.Constants;
import com.lanleria.gvncleaner.mvp.activities.root.SwipeBackActivity;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.views.indicator.CirclePageIndicator;

public class HelpChildActivity extends SwipeBackActivity implements ViewPager.OnPageChangeListener {
    @InjectView(R.id.vpHelp)
    ViewPager vpHelp;

    @InjectView(R.id.pgiHelp)
    CirclePageIndicator pgiHelp;

    @InjectView(R.id.tvSubtitle)
    TextView tvSubtitle;

    @InjectView(R.id.tvDescription)
    TextView tvDescription;

    private HelpAdapter pagerAdapter;

    private int[] introProfileSubtitles = new int[]{R.string.help_profile_subtitle_step1, R.string.help_profile_subtitle_step2,
            R.string.help_profile_subtitle_step2};

    private int[] introProfileDescriptions = new int[]{R.string.help_profile_description_step1, R.string.help_profile_description_step2,
            R.string.help_profile_description_step3};

    private int[] introBookingSubtitles = new int[]{R.string.help_booking_subtitle_step1, R.string.help_booking_subtitle_step1,
            R.string.help_booking_subtitle_step1, R.string.help_booking_subtitle_step1, R.string.help_booking_subtitle_step1};

    private int[] introBookingDescriptions = new int[]{R.string.help_booking_description_step1, R.string.help_booking_description_step2,
            R.string.help_booking_description_step3, R.string.help_booking_description_step4, R.string.help_booking_description_step5};

    private int[] introHistorySubtitles = new int[]{R.string.help_history_subtitle_step1, R.string.help_history_subtitle_step1,
            R.string.help_history_subtitle_step1};

    private int[] introHistoryDescriptions = new int[]{R.string.help_history_description_step1, R.string.help_history_description_step2,
            R.string.help_history_description_step3};

    private int[] introIncomeSubtitles = new int[]{R.string.help_income_subtitle_step1, R.string.help_income_subtitle_step1,
            R.string.help_income_subtitle_step1};

    private int[] introIncomeDescriptions = new int[]{R.string.help_income_description_step1, R.string.help_income_description_step2,
            R.string.help_income_description_step3};

    /**
     * Stays null when no transitData was passed; in that case no topic branch matches and the
     * subtitle and description keep the layout's text.
     */
    Constants.HELP curHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_child);
        // pgiHelp is used right after setContentView, so the view must already be bound at this
        // point.
        getSwipeBackLayout().setScrollChild(pgiHelp);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through onBackBtn so that it closes the screen the same way
        // the cancel icon does.
        onBackBtn();
    }

    @Override
    protected void initData() {
        super.initData();

        if (transitData != null) {
            curHelp = (Constants.HELP) transitData.get("TRANSIT_TYPE_HELP");
        }

        pagerAdapter = new HelpAdapter(HelpChildActivity.this, curHelp);
        vpHelp.setAdapter(pagerAdapter);
        vpHelp.addOnPageChangeListener(this);
        // Setting the offscreen limit to the page count keeps every page alive, for example all
        // five booking pages, so swiping back never rebuilds a page.
        vpHelp.setOffscreenPageLimit(pagerAdapter.getCount());
        pgiHelp.setViewPager(vpHelp);
        // ViewPager does not call onPageSelected for the page shown at start, so page 0's texts
        // are set by hand below, using the same choices onPageSelected makes for position 0.
        pgiHelp.setCurrentItem(0);
        pgiHelp.setFillColor(getResources().getColor(R.color.colorWhite));
        pgiHelp.setPageColor(getResources().getColor(R.color.colorWhiteTransparent50));

        if (curHelp == Constants.HELP.SETTING_PROFILE) {
            tvSubtitle.setText(getString(introProfileSubtitles[0]));
            tvDescription.setText(getString(introProfileDescriptions[0]));
        } else if (curHelp == Constants.HELP.SETTING_BOOKING) {
            tvSubtitle.setText(getString(introBookingSubtitles[0]));

            // The first booking description gets an icon over the single character in the range
            // [13, 14).
            setImage(getString(introBookingDescriptions[0]), 13, 14, R.drawable.help_ic_booking_select);
        } else if (curHelp == Constants.HELP.SETTING_HISTORY) {
            tvSubtitle.setText(getString(introHistorySubtitles[0]));
            tvDescription.setText(getString(introHistoryDescriptions[0]));
        } else if (curHelp == Constants.HELP.SETTING_INCOME) {
            tvSubtitle.setText(getString(introIncomeSubtitles[0]));
            tvDescription.setText(getString(introIncomeDescriptions[0]));
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();

        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvDescription);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO_BOLD, tvSubtitle);
    }

    @OnClick(R.id.ivCancel)
    public void onBackBtn() {
        finishActivity(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position comes straight from the pager and indexes the topic's arrays without a check,
        // so an array shorter than the adapter's page count throws here.
        if (curHelp == Constants.HELP.SETTING_PROFILE) {
            tvSubtitle.setText(getString(introProfileSubtitles[position]));
            tvDescription.setText(getString(introProfileDescriptions[position]));
        } else if (curHelp == Constants.HELP.SETTING_BOOKING) {
            tvSubtitle.setText(getString(introBookingSubtitles[position]));

            // Only page 0 of the booking topic carries an inline icon. The other pages take plain
            // text through setText, which also drops any span set earlier.
            if (position == 0)
                setImage(getString(introBookingDescriptions[position]), 13, 14, R.drawable.help_ic_booking_select);
            else
                tvDescription.setText(getString(introBookingDescriptions[position]));
        } else if (curHelp == Constants.HELP.SETTING_HISTORY) {
            tvSubtitle.setText(getString(introHistorySubtitles[position]));
            tvDescription.setText(getString(introHistoryDescriptions[position]));
        } else if (curHelp == Constants.HELP.SETTING_INCOME) {
            tvSubtitle.setText(getString(introIncomeSubtitles[position]));

            // For income, page 1 puts the month icon on character 58 and page 2 puts the year icon
            // on character 59. Page 0 gets plain text, which matches what initData shows first.
            if (position == 1)
                setImage(getString(introIncomeDescriptions[position]), 58, 59, R.drawable.help_ic_income_month);
            else if (position == 2)
                setImage(getString(introIncomeDescriptions[position]), 59, 60, R.drawable.help_ic_income_year);
            else
                tvDescription.setText(getString(introIncomeDescriptions[position]));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // Shows the text with the character range [start, stop) replaced by the drawable
    private void setImage(String s, int start, int stop, int resID) {
        // Wrapping the string lets one character range render as an image while the rest renders
        // as text; start and stop must lie within s, or setSpan throws.
        SpannableString ss = new SpannableString(s);

        Drawable d = getResources().getDrawable(resID);
        // Bounds must be set explicitly because ImageSpan draws the drawable within its bounds;
        // here they are set to the drawable's intrinsic size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // ALIGN_BASELINE sits the image on the text baseline; with start 13 and stop 14, exactly
        // one character is covered.
        ss.setSpan(span, start, stop, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvDescription.setText(ss);
    }
}
