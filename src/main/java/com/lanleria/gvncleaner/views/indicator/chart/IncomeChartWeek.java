/*
 * A seven-slot bar chart. init inflates the layout, binds the views and gathers the bars, value
 * labels and time labels into arrays indexed 0 to 6. A one-shot layout listener records the first
 * slot's max bar height as the full bar height. setTimeValue and setValueForChart each post a 200
 * ms delayed task that fills the slots, scales each bar to that height and blanks the slots the
 * input does not reach.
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

public class IncomeChartWeek extends RelativeLayout {
    @InjectView(R.id.viewValue1) View viewValue1;
    @InjectView(R.id.viewMaxValue1) View viewMaxValue1;
    @InjectView(R.id.tvValue1) TextView tvValue1;
    @InjectView(R.id.tvTime1) TextView tvTime1;

    @InjectView(R.id.viewValue2) View viewValue2;
    @InjectView(R.id.tvValue2) TextView tvValue2;
    @InjectView(R.id.tvTime2) TextView tvTime2;

    @InjectView(R.id.viewValue3) View viewValue3;
    @InjectView(R.id.tvValue3) TextView tvValue3;
    @InjectView(R.id.tvTime3) TextView tvTime3;

    @InjectView(R.id.viewValue4) View viewValue4;
    @InjectView(R.id.tvValue4) TextView tvValue4;
    @InjectView(R.id.tvTime4) TextView tvTime4;

    @InjectView(R.id.viewValue5) View viewValue5;
    @InjectView(R.id.tvValue5) TextView tvValue5;
    @InjectView(R.id.tvTime5) TextView tvTime5;

    @InjectView(R.id.viewValue6) View viewValue6;
    @InjectView(R.id.tvValue6) TextView tvValue6;
    @InjectView(R.id.tvTime6) TextView tvTime6;

    @InjectView(R.id.viewValue7) View viewValue7;
    @InjectView(R.id.tvValue7) TextView tvValue7;
    @InjectView(R.id.tvTime7) TextView tvTime7;

    /**
     * Pixel height of a bar at the maximum value. It stays 0 until viewMaxValue1 has been laid
     * out, and a task that runs before then sizes every bar to 0.
     */
    private int chartPoleMaxHeight;
    private FontUtils mFontUtils;
    private View[] viewValues;
    private TextView[] tvValues;
    private TextView[] tvTimes;
    private long curTime;

    public IncomeChartWeek(Context context,long mCurTime) {
        super(context);
        curTime = mCurTime;
        init();
    }

    public IncomeChartWeek(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public IncomeChartWeek(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All constructors share this method. The arrays built here are what the two setters index, so
     * their order fixes which slot each input element lands in.
     */
    private void init() {
        // Inflate the chart layout into this view
        LayoutInflater.from(getContext()).inflate(R.layout.item_income_chart_week, this);
        ButterKnife.inject(this, this);
        mFontUtils = new FontUtils(getContext());
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvTime1);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvValue1);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvTime2);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvValue2);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvTime3);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvValue3);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvTime4);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvValue4);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvTime5);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvValue5);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvTime6);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvValue6);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvTime7);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO,tvValue7);

        //add view to array
        viewValues = new View[]{viewValue1,viewValue2,viewValue3,viewValue4,viewValue5,viewValue6,viewValue7};
        tvTimes = new TextView[]{tvTime1,tvTime2,tvTime3,tvTime4,tvTime5,tvTime6,tvTime7};
        tvValues = new TextView[]{tvValue1,tvValue2,tvValue3,tvValue4,tvValue5,tvValue6,tvValue7};

        viewMaxValue1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the height is read once and
                // later layout passes do not update chartPoleMaxHeight.
                viewMaxValue1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                chartPoleMaxHeight = viewMaxValue1.getHeight();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Sets up to seven time labels: extra entries are ignored and slots past time.length are
     * cleared. The work runs on the UI thread after 200 ms, so a null array fails there rather
     * than at the call.
     */
    public void setTimeValue(final String[] time){
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i=0;  i<7;i++){
                    if(i<time.length){
                        tvTimes[i].setText(time[i]);
                    }else {
                        tvTimes[i].setText("");
                    }
                }
            }
        },200);

    }

    /**
     * Both setters post with the same delay. For slots past chartValue.length, whichever task runs
     * last decides the time label, because this one clears it.
     */
    public void setValueForChart(final long chartMaxValue,final long[] chartValue){
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i=0;  i<7;i++){
                    if(i<chartValue.length){
                        // The cast assumes the bar's layout params are RelativeLayout ones, which
                        // holds only while its parent is a RelativeLayout.
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewValues[i].getLayoutParams();
                        // With max 2000 and value 500 the ratio is 0.25, and a 400 px pole height
                        // gives a 100 px bar. With a zero max, the float division yields infinity
                        // or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                        float chartValuePercent = (float) chartValue[i] / chartMaxValue;
                        layoutParams.height = (int) (chartPoleMaxHeight * chartValuePercent);
                        viewValues[i].setLayoutParams(layoutParams);
                        // Integer division by 1000 happens before formatting, so 12,345,678
                        // becomes the string 12345 and anything under 1000 shows as 0.
                        tvValues[i].setText(StringUtils.getMoneyFormatWithComma(""+chartValue[i]/1000));

                        //load animation to view
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_chart_pole_up);
                        // The animation is loaded and started for each bar on every call, so each
                        // filled bar replays it.
                        viewValues[i].startAnimation(animation);
                    }else {
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewValues[i].getLayoutParams();
                        layoutParams.height = 0;
                        viewValues[i].setLayoutParams(layoutParams);
                        tvValues[i].setText("");
                        tvTimes[i].setText("");
                    }
                }
            }
        },200);

    }
}
