/*
 * Displays a six-slot bar chart in which each slot has a bar view, a value label and a time label.
 * init inflates the layout, injects the views, applies one font to all twelve labels, groups the
 * slot views into index-ordered arrays, and records the full bar height after the first layout.
 * setTimeValue and setValueForChart each post their work to this view's message queue to run after
 * 200 ms. That work reads the arrays and the recorded height, sizing each bar as a fraction of
 * that height.
 */
package com.lanleria.gvncleaner.views.indicator.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvnnexxid.utils.FontUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;

public class IncomeChartYear extends RelativeLayout {

	private FontUtils mFontUtils;

	/**
	 * These fields are package-private so the generated injector in this package can assign them.
	 * They stay null until init calls ButterKnife.inject.
	 */
	@InjectView(R.id.viewValue1)
	View viewValue1;
	@InjectView(R.id.viewMaxValue1)
	View viewMaxValue1;
	@InjectView(R.id.tvValue1)
	TextView tvValue1;
	@InjectView(R.id.tvTime1)
	TextView tvTime1;
	@InjectView(R.id.viewValue2)
	View viewValue2;
	@InjectView(R.id.tvValue2)
	TextView tvValue2;
	@InjectView(R.id.tvTime2)
	TextView tvTime2;
	@InjectView(R.id.viewValue3)
	View viewValue3;
	@InjectView(R.id.tvValue3)
	TextView tvValue3;
	@InjectView(R.id.tvTime3)
	TextView tvTime3;
	@InjectView(R.id.viewValue4)
	View viewValue4;
	@InjectView(R.id.tvValue4)
	TextView tvValue4;
	@InjectView(R.id.tvTime4)
	TextView tvTime4;
	@InjectView(R.id.viewValue5)
	View viewValue5;
	@InjectView(R.id.tvValue5)
	TextView tvValue5;
	@InjectView(R.id.tvTime5)
	TextView tvTime5;
	@InjectView(R.id.viewValue6)
	View viewValue6;
	@InjectView(R.id.tvValue6)
	TextView tvValue6;
	@InjectView(R.id.tvTime6)
	TextView tvTime6;

	/**
	 * Index 0 to 5 holds slot 1 to 6, so the update loops can address each slot by position.
	 */
	private View[] viewValues;
	private TextView[] tvTimes;
	private TextView[] tvValues;
	/**
	 * Pixel height of viewMaxValue1, which stays 0 until its first global layout has run.
	 */
	private int chartPoleMaxHeight;

	public IncomeChartYear(Context context) {
		super(context);
		init();
	}

	public IncomeChartYear(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IncomeChartYear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Order matters here. Inflating must come before injection so the ids exist, and injection
	 * must come before the font calls and the arrays, which would otherwise receive null fields.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_income_chart_year, this);
		ButterKnife.inject(this, this);

		mFontUtils = new FontUtils(getContext());
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTime1);
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvValue1);
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTime2);
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvValue2);
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTime3);
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvValue3);
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTime4);
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvValue4);
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTime5);
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvValue5);
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvTime6);
		mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvValue6);

		viewValues = new View[] { viewValue1, viewValue2, viewValue3, viewValue4, viewValue5,
		        viewValue6 };
		tvTimes = new TextView[] { tvTime1, tvTime2, tvTime3, tvTime4, tvTime5, tvTime6 };
		tvValues = new TextView[] { tvValue1, tvValue2, tvValue3, tvValue4, tvValue5, tvValue6 };

		// The height reads 0 before layout, so the listener waits for the first layout pass, then
		// removes itself and keeps that first measured height.
		viewMaxValue1.getViewTreeObserver().addOnGlobalLayoutListener(
		        new ViewTreeObserver.OnGlobalLayoutListener() {
			        @Override
			        public void onGlobalLayout() {
				        viewMaxValue1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				        chartPoleMaxHeight = viewMaxValue1.getHeight();
			        }
		        });
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setTimeValue(final String[] time) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// There are exactly six slots: entries past the sixth are ignored, and slots past
				// the end of time are blanked. time must not be null, because its length is read
				// when the task runs.
				for (int i = 0; i < 6; i++) {
					if (i < time.length)
						tvTimes[i].setText(time[i]);
					else
						tvTimes[i].setText("");
				}
			}
		}, 200);
	}

	public void setValueForChart(final long chartMaxValue, final long[] chartValue) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 6; i++) {
					if (i < chartValue.length) {
						LayoutParams layoutParams = (LayoutParams) viewValues[i].getLayoutParams();
						// The value is cast to float before dividing, because long division would
						// truncate every value below the maximum to 0. For example, 2,500,000 over
						// a maximum of 5,000,000 gives 0.5, and with a 300 px max height the bar
						// becomes 150 px.
						float chartValuePercent = ((float) chartValue[i]) / chartMaxValue;
						// If chartMaxValue is 0 the fraction becomes infinite or NaN. The int cast
						// then gives Integer.MAX_VALUE for positive infinity and 0 for NaN.
						layoutParams.height = (int) (chartPoleMaxHeight * chartValuePercent);
						viewValues[i].setLayoutParams(layoutParams);
						// Integer division drops the last three digits before formatting, so
						// 2,500,999 is passed on as the text 2500.
						tvValues[i].setText(StringUtils.getMoneyFormatWithComma(""
						        + (chartValue[i] / 1000)));
						Animation animation = AnimationUtils.loadAnimation(getContext(),
						        R.anim.anim_chart_pole_up);
						viewValues[i].startAnimation(animation);
					} else {
						LayoutParams layoutParams = (LayoutParams) viewValues[i].getLayoutParams();
						layoutParams.height = 0;
						viewValues[i].setLayoutParams(layoutParams);

						tvValues[i].setText("");
						tvTimes[i].setText("");
					}
				}
			}
		}, 200);
	}
}
