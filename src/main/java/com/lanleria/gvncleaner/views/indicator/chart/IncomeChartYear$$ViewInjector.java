/*
 * Binds the chart widget's view fields to the views in its inflated layout, following the pattern
 * of ButterKnife's generated injectors. inject looks up each id in source through the finder. It
 * assigns plain View fields directly and casts the TextView ones, filling nineteen fields across
 * six chart slots. reset sets the same nineteen fields back to null. IncomeChartYear.init calls
 * ButterKnife.inject with the widget as both target and source, after inflating its layout, so
 * every id must already exist in that hierarchy when inject runs.
 */
package com.lanleria.gvncleaner.views.indicator.chart;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanleria.gvncleaner.R;

public class IncomeChartYear$$ViewInjector<T extends IncomeChartYear> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing id stops injection with an error whose
   * quoted text names the field. Fields assigned before that point keep their values.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewValue1, "field 'viewValue1'");
    target.viewValue1 = view;
    // Only slot one has a max-height view, and the widget uses its measured height as the full bar
    // height for all six slots.
    view = finder.findRequiredView(source, R.id.viewMaxValue1, "field 'viewMaxValue1'");
    target.viewMaxValue1 = view;
    view = finder.findRequiredView(source, R.id.tvValue1, "field 'tvValue1'");
    // castView converts the found View to the field's declared TextView type. It fails with the
    // same field description if the layout holds a different kind of view at that id.
    target.tvValue1 = finder.castView(view, R.id.tvValue1, "field 'tvValue1'");
    view = finder.findRequiredView(source, R.id.tvTime1, "field 'tvTime1'");
    target.tvTime1 = finder.castView(view, R.id.tvTime1, "field 'tvTime1'");
    view = finder.findRequiredView(source, R.id.viewValue2, "field 'viewValue2'");
    target.viewValue2 = view;
    view = finder.findRequiredView(source, R.id.tvValue2, "field 'tvValue2'");
    target.tvValue2 = finder.castView(view, R.id.tvValue2, "field 'tvValue2'");
    view = finder.findRequiredView(source, R.id.tvTime2, "field 'tvTime2'");
    target.tvTime2 = finder.castView(view, R.id.tvTime2, "field 'tvTime2'");
    view = finder.findRequiredView(source, R.id.viewValue3, "field 'viewValue3'");
    target.viewValue3 = view;
    view = finder.findRequiredView(source, R.id.tvValue3, "field 'tvValue3'");
    target.tvValue3 = finder.castView(view, R.id.tvValue3, "field 'tvValue3'");
    view = finder.findRequiredView(source, R.id.tvTime3, "field 'tvTime3'");
    target.tvTime3 = finder.castView(view, R.id.tvTime3, "field 'tvTime3'");
    view = finder.findRequiredView(source, R.id.viewValue4, "field 'viewValue4'");
    target.viewValue4 = view;
    view = finder.findRequiredView(source, R.id.tvValue4, "field 'tvValue4'");
    target.tvValue4 = finder.castView(view, R.id.tvValue4, "field 'tvValue4'");
    view = finder.findRequiredView(source, R.id.tvTime4, "field 'tvTime4'");
    target.tvTime4 = finder.castView(view, R.id.tvTime4, "field 'tvTime4'");
    view = finder.findRequiredView(source, R.id.viewValue5, "field 'viewValue5'");
    target.viewValue5 = view;
    view = finder.findRequiredView(source, R.id.tvValue5, "field 'tvValue5'");
    target.tvValue5 = finder.castView(view, R.id.tvValue5, "field 'tvValue5'");
    view = finder.findRequiredView(source, R.id.tvTime5, "field 'tvTime5'");
    target.tvTime5 = finder.castView(view, R.id.tvTime5, "field 'tvTime5'");
    view = finder.findRequiredView(source, R.id.viewValue6, "field 'viewValue6'");
    target.viewValue6 = view;
    view = finder.findRequiredView(source, R.id.tvValue6, "field 'tvValue6'");
    target.tvValue6 = finder.castView(view, R.id.tvValue6, "field 'tvValue6'");
    view = finder.findRequiredView(source, R.id.tvTime6, "field 'tvTime6'");
    target.tvTime6 = finder.castView(view, R.id.tvTime6, "field 'tvTime6'");
  }

  /**
   * Clears exactly the fields that inject assigned, in the same order, so the target no longer
   * refers to those views.
   */
  @Override public void reset(T target) {
    target.viewValue1 = null;
    target.viewMaxValue1 = null;
    target.tvValue1 = null;
    target.tvTime1 = null;
    target.viewValue2 = null;
    target.tvValue2 = null;
    target.tvTime2 = null;
    target.viewValue3 = null;
    target.tvValue3 = null;
    target.tvTime3 = null;
    target.viewValue4 = null;
    target.tvValue4 = null;
    target.tvTime4 = null;
    target.viewValue5 = null;
    target.tvValue5 = null;
    target.tvTime5 = null;
    target.viewValue6 = null;
    target.tvValue6 = null;
    target.tvTime6 = null;
  }
}
