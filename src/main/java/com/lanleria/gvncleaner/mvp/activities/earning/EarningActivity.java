/*
 * Shows income for a chosen date as either a week view or a year view, with a chart pager, totals
 * and the current balance. Two fields, interval (the selected timestamp) and earning_type (the
 * mode), carry the state. The toolbar toggle, the date pickers and initData update them, then ask
 * EarningPresenter for week or year data. presenterListener receives the answer and reads
 * earning_type at that moment to decide which layout to fill. A failed request shows a dialog
 * whose retry resends the request for the current mode.
 */
package com.lanleria.gvncleaner.mvp.activities.earning;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.adapter.ChartAdapter;
import com.lanleria.gvncleaner.adapter.IncomeYearAdapter;
import com.lanleria.gvncleaner.mvp.activities.root.SwipeBackActivity;
import com.lanleria.gvncleaner.mvp.model.api.earning.EarningData;
import com.lanleria.gvncleaner.mvp.presenter.earning.EarningPresenter;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;
import com.lanleria.gvnnexxid.views.indicator.CirclePageIndicator;

import java.util.Date;

public class EarningActivity extends SwipeBackActivity implements IncomeYearAdapter.OnAdapterListener {
    public final static String TAG = EarningActivity.class.getName();

    @InjectView(R.id.tvUnit)
    TextView tvUnit;

    @InjectView(R.id.tvType)
    TextView tvType;

    @InjectView(R.id.tvTodayTitle)
    TextView tvTodayIncomeTitle;

    @InjectView(R.id.tvTodayIncome)
    TextView tvTodayIncome;

    @InjectView(R.id.lnTodayIncome)
    LinearLayout lnTodayIncome;

    @InjectView(R.id.tvCurrentYearIncomeTitle)
    TextView tvCurrentYearIncomeTitle;

    @InjectView(R.id.tvCurrentYearIncome)
    TextView tvCurrentYearIncome;

    @InjectView(R.id.tvSoldesTitle)
    TextView tvSoldesTitle;

    @InjectView(R.id.tvSoldes)
    TextView tvSoldes;

    @InjectView(R.id.piIncome)
    CirclePageIndicator piIncome;

    @InjectView(R.id.vpIncome)
    ViewPager vpIncome;

    @InjectView(R.id.ibAppBarMenu)
    ImageButton ibAppBarMenu;

    @InjectView(R.id.ibAppBarNotification)
    ImageButton ibAppBarNotification;

    @InjectView(R.id.tvAppbarTitle)
    TextView tvAppbarTitle;

    private IncomeYearAdapter incomeYearAdapter;

    /**
     * Replaced with a new adapter on each successful response, built from either the day list or
     * the month list.
     */
    private ChartAdapter chartAdapter;

    /**
     * Set by setDataWeek or setDataYear before each request, and read again in the response
     * callback and the retry handler.
     */
    private CHOOSE_EARNING_TYPE earning_type;

    private enum CHOOSE_EARNING_TYPE {
        EARNINGG_TYPE_WEEK,
        EARNINGG_TYPE_YEAR
    }

    /**
     * Epoch milliseconds of the selected date; 0 means nothing is chosen yet, and the first load
     * then replaces it with the current time.
     */
    private long interval;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the presenter's listener and drops the reference, so this activity stops taking
        // part in presenter callbacks once destroyed.
        if (presenter != null) {
            presenter.setListener(null);
            presenter = null;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Setting YEAR and then calling onTypeClick flips to the other mode, so the screen first
        // loads the week view for the current date.
        earning_type = CHOOSE_EARNING_TYPE.EARNINGG_TYPE_YEAR;
        onTypeClick();
    }

    @Override
    protected void initView() {
        super.initView();

        tvAppbarTitle.setText(getString(R.string.income_tv_title));
        ibAppBarMenu.setImageResource(R.drawable.home_ic_menu);
        ibAppBarNotification.setImageResource(R.drawable.income_ic_year);

        vpIncome.setOffscreenPageLimit(0);

        // presenterListener is a field initializer, so it already exists when it is passed here;
        // until this line runs, setDataWeek and setDataYear skip the request.
        presenter = new EarningPresenter(mContext, presenterListener);

        getSwipeBackLayout().setScrollChild(vpIncome);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();

        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvAppbarTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvUnit);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvType);

        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTodayIncomeTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvCurrentYearIncomeTitle);

        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTodayIncome);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvCurrentYearIncome);

        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvSoldesTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvSoldes);
    }

    /**
     * Switches to the opposite mode: week goes to year, and anything else goes to week.
     */
    public void onTypeClick() {
        if (earning_type == CHOOSE_EARNING_TYPE.EARNINGG_TYPE_WEEK) {
            setDataYear();
        } else {
           //if is year
            setDataWeek();
        }
    }

    @OnClick(R.id.ibAppBarMenu)
    void onBack() {
        finishActivity(true);
    }

    @OnClick(R.id.ibAppBarNotification)
    void onMonthChange() {
        if (earning_type == CHOOSE_EARNING_TYPE.EARNINGG_TYPE_WEEK) {
            //is week
            ibAppBarNotification.setImageResource(R.drawable.income_ic_month1);
            setDataYear();
        } else {
            ibAppBarNotification.setImageResource(R.drawable.income_ic_year);
            setDataWeek();
        }
    }

    @OnClick(R.id.llType)
    public void onSelectAtTypeClick() {
        if (earning_type == CHOOSE_EARNING_TYPE.EARNINGG_TYPE_WEEK) {
            //is week
            mActivity.showDatePickerDialog(interval, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Ignores date callbacks that arrive while the picker view is not on screen,
                    // so only a visible selection changes interval and starts a request.
                    if (view.isShown()) {
                        // The year is passed as an offset from 1900, matching the convention
                        // java.util.Date uses.
                        interval = DateUtils.getIntervalStringByDayMonthYear(dayOfMonth, monthOfYear, year - 1900);

                        tvType.setText("" + DateUtils.getDateStringByInterval(interval));
                        setDataWeek();
                    }
                }
            }, true);

        } else {
            //is year
            mActivity.showDatePickerDialogOnlyYearField(interval, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    if (view.isShown()) {
                        interval = DateUtils.getIntervalStringByDayMonthYear(dayOfMonth, monthOfYear, year - 1900);
                        // Date.getYear counts years from 1900, so adding 1900 turns it back into
                        // the calendar year shown after the label prefix.
                        tvType.setText("Năm " + (new Date(interval).getYear() + 1900));
                        setDataYear();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(String year) {

    }

    /**
     * Sets the mode before sending the request, so the callback renders the week layout. The
     * loading dialog shown here is closed by the callback on both success and failure.
     */
    private void setDataWeek() {
        if (interval == 0) {
            interval = new Date().getTime();
        }
        earning_type = CHOOSE_EARNING_TYPE.EARNINGG_TYPE_WEEK;

        mActivity.showLoadingDialog(getString(R.string.income_loading));

        if (presenter != null) {
            presenter.getEarningDate(interval);
        }
    }

    /**
     * Mirrors setDataWeek, but sets YEAR mode and calls getEarningYear.
     */
    private void setDataYear() {
        if (interval == 0) {
            interval = new Date().getTime();
        }
        earning_type = CHOOSE_EARNING_TYPE.EARNINGG_TYPE_YEAR;

        mActivity.showLoadingDialog(getString(R.string.income_loading));

        if (presenter != null) {
            presenter.getEarningYear(interval);
        }
    }

    public static interface OnEarningFragmentInteractionListener {
    }

    OnEarningFragmentInteractionListener mListener;

    public void setmListener(OnEarningFragmentInteractionListener _mListener) {
        mListener = _mListener;
    }

    private EarningPresenter presenter;
    EarningPresenter.PresenterListener presenterListener = new EarningPresenter.PresenterListener() {

        @Override
        public void onRequestEarningComplete(boolean isSuccess, String message, final EarningData earningData) {
            // Closes the loading dialog before either branch runs, so it goes away whether the
            // request succeeded or failed.
            mActivity.dismissLoadingDialog();
            if (isSuccess) {
                // The balance line is filled the same way in both modes. The amount goes through
                // the money formatter with commas, and the unit string from resources is appended.
                tvSoldes.setText(StringUtils.getMoneyFormatWithComma("" + earningData.currentBalance) + " " + getString(R.string.home_tv_vnd));

                if (earning_type == CHOOSE_EARNING_TYPE.EARNINGG_TYPE_WEEK) {
                    //is week
                    chartAdapter = new ChartAdapter(mContext, earningData.days, interval);
                    vpIncome.setAdapter(chartAdapter);
                    piIncome.setViewPager(vpIncome);
                    piIncome.setCurrentItem(0);


                    tvCurrentYearIncome.setText(StringUtils.getMoneyFormatWithComma("" + earningData.totalWeekEarning) + " " + getString(R.string.home_tv_vnd));
                    tvTodayIncome.setText(StringUtils.getMoneyFormatWithComma("" + earningData.totalDayEarning) + " " + getString(R.string.home_tv_vnd));

                    tvCurrentYearIncomeTitle.setText(getString(R.string.income_weekday_income));

                    lnTodayIncome.setVisibility(View.VISIBLE);

                    tvType.setText(""  + DateUtils.getDateStringByInterval(interval));

                    piIncome.setFillColor(getResources().getColor(R.color.colorWhite));
                    piIncome.setPageColor(getResources().getColor(android.R.color.transparent));
                    piIncome.setStrokeColor(getResources().getColor(R.color.colorWhite));
                    piIncome.setStrokeWidth(4F);
                    piIncome.setVisibility(View.GONE);


                } else {
                    //is YEAR
                    chartAdapter = new ChartAdapter(mContext, earningData.months, interval);
                    vpIncome.setAdapter(chartAdapter);
                    piIncome.setViewPager(vpIncome);
                    piIncome.setCurrentItem(0);

                    tvCurrentYearIncomeTitle.setText(getString(R.string.income_year_total));
                    tvCurrentYearIncome.setText(StringUtils.getMoneyFormatWithComma("" + earningData.totalYearEarning) + " " + getString(R.string.home_tv_vnd));

                    lnTodayIncome.setVisibility(View.GONE);

                    tvType.setText("Năm " +  (new Date(interval).getYear() + 1900));

                    piIncome.setFillColor(getResources().getColor(R.color.income_chart_pole_value));
                    piIncome.setPageColor(getResources().getColor(android.R.color.transparent));
                    piIncome.setStrokeColor(getResources().getColor(R.color.income_chart_pole_value));
                    piIncome.setStrokeWidth(4F);
                    piIncome.setVisibility(View.VISIBLE);
                }


            } else {
                // On failure, shows a two-button dialog with the server message. Close only
                // dismisses it. Retry dismisses it, shows the loading dialog again and repeats the
                // request.
                mActivity.showDialogWithTwoButton(getString(R.string.dialog_title_fail),
                        message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.icon_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.dismissDialog();
                                mActivity.showLoadingDialog(getString(R.string.income_loading));
                                // Retry reads earning_type and interval when the button is
                                // clicked, so it repeats the request for whichever mode is current
                                // at that moment.
                                if (earning_type == CHOOSE_EARNING_TYPE.EARNINGG_TYPE_WEEK) {
                                    presenter.getEarningDate(interval);
                                } else if (earning_type == CHOOSE_EARNING_TYPE.EARNINGG_TYPE_YEAR){
                                    presenter.getEarningYear(interval);
                                }

                            }
                        });
            }
        }
    };

}
