/*
 * Pages an income bar chart in a ViewPager from a list of Earning values. The list size picks the
 * mode: an even size gives two yearly pages of six months each, and an odd size gives one weekly
 * page of seven days. instantiateItem builds the matching chart view, adds it to the pager and
 * returns it as the page key. Both modes scale their bars against the largest amount in the whole
 * list.
 */
package com.lanleria.gvncleaner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanleria.gvncleaner.mvp.model.usual.earning.Earning;
import com.lanleria.gvncleaner.views.indicator.chart.IncomeChartWeek;
import com.lanleria.gvncleaner.views.indicator.chart.IncomeChartYear;
import com.lanleria.gvnnexxid.utils.DateUtils;

import java.util.ArrayList;

public class ChartAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<Earning> earnings;
    /**
     * Only passed on to IncomeChartWeek; the yearly pages do not use it.
     */
    private long curTime;

    public ChartAdapter(Context context, ArrayList<Earning> earnings, long curTime) {
        this.context = context;
        this.earnings = earnings;
        this.curTime = curTime;
    }

    @Override
    public int getCount() {
        // Even count: yearly data split over two pages; odd count: a single weekly page
        return (earnings.size() % 2 == 0) ? 2 : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout view = null;

        // Starts at 0 and is shared by both yearly pages, so they use one scale. For example,
        // amounts 4, 9 and 2 give 9, and all-zero or all-negative amounts give 0.
        long maxValue = 0;
        for (Earning earning : earnings) {
            if (earning.amount > maxValue)
                maxValue = earning.amount;
        }

        if (getCount() == 2) {
            IncomeChartYear incomeChartYear = new IncomeChartYear(context);

            // Page 0 reads entries 0-5 as T1-T6 and page 1 reads entries 6-11 as T7-T12, so an
            // even-size list needs at least 12 entries.
            if (position == 0) {
                incomeChartYear.setTimeValue(new String[]{"T1", "T2", "T3", "T4", "T5","T6"});
                incomeChartYear.setValueForChart(maxValue, new long[]{earnings.get(0).amount, earnings.get(1).amount, earnings.get(2).amount, earnings.get(3).amount, earnings.get(4).amount, earnings.get(5).amount});
            } else {
                incomeChartYear.setTimeValue(new String[]{"T7", "T8", "T9", "T10", "T11","T12"});
                incomeChartYear.setValueForChart(maxValue, new long[]{earnings.get(6).amount, earnings.get(7).amount, earnings.get(8).amount, earnings.get(9).amount, earnings.get(10).amount, earnings.get(11).amount});
            }

            ((ViewPager) container).addView(incomeChartYear);
            view = incomeChartYear;
        } else if (getCount() == 1) {
            // Reads entries 0-6 for both the labels, built by DateUtils.getDateFormatDDMMSlash
            // from each date, and the bar values, so this mode needs at least seven entries.
            IncomeChartWeek incomeChartWeek = new IncomeChartWeek(context, curTime);
            incomeChartWeek.setTimeValue(new String[]{DateUtils.getDateFormatDDMMSlash(earnings.get(0).date),
                    DateUtils.getDateFormatDDMMSlash(earnings.get(1).date), DateUtils.getDateFormatDDMMSlash(earnings.get(2).date),
                    DateUtils.getDateFormatDDMMSlash(earnings.get(3).date), DateUtils.getDateFormatDDMMSlash(earnings.get(4).date),
                    DateUtils.getDateFormatDDMMSlash(earnings.get(5).date), DateUtils.getDateFormatDDMMSlash(earnings.get(6).date)});
            incomeChartWeek.setValueForChart(maxValue, new long[]{earnings.get(0).amount, earnings.get(1).amount, earnings.get(2).amount, earnings.get(3).amount, earnings.get(4).amount, earnings.get(5).amount, earnings.get(6).amount});

            ((ViewPager) container).addView(incomeChartWeek);
            view = incomeChartWeek;
        }

        // getCount only returns 1 or 2, so one of the branches always runs and sets view.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
