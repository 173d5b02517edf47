/*
 * Connects the earning screen's views to the activity's fields and attaches three click handlers.
 * It uses ButterKnife's Finder to look up each view by id in the source and cast it to the field's
 * type. Each click handler is a DebouncingOnClickListener that forwards to a method on the
 * activity. inject does the lookups and wiring. reset clears the same fields afterwards.
 */
package com.lanleria.gvncleaner.mvp.activities.earning;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvnnexxid.views.indicator.CirclePageIndicator;

public class EarningActivity$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.activities.earning.EarningActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails if the id is missing from source, and its description string names
   * the field or method in that failure. The single view variable is reused, so each
   * setOnClickListener attaches to the view found just before it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvUnit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tvUnit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    // The id and the field name differ here: the tvTodayTitle id fills the tvTodayIncomeTitle
    // field.
    view = finder.findRequiredView(source, R.id.tvTodayTitle, "field 'tvTodayIncomeTitle'");
    target.tvTodayIncomeTitle = finder.castView(view, R.id.tvTodayTitle, "field 'tvTodayIncomeTitle'");
    view = finder.findRequiredView(source, R.id.tvTodayIncome, "field 'tvTodayIncome'");
    target.tvTodayIncome = finder.castView(view, R.id.tvTodayIncome, "field 'tvTodayIncome'");
    view = finder.findRequiredView(source, R.id.lnTodayIncome, "field 'lnTodayIncome'");
    target.lnTodayIncome = finder.castView(view, R.id.lnTodayIncome, "field 'lnTodayIncome'");
    view = finder.findRequiredView(source, R.id.tvCurrentYearIncomeTitle, "field 'tvCurrentYearIncomeTitle'");
    target.tvCurrentYearIncomeTitle = finder.castView(view, R.id.tvCurrentYearIncomeTitle, "field 'tvCurrentYearIncomeTitle'");
    view = finder.findRequiredView(source, R.id.tvCurrentYearIncome, "field 'tvCurrentYearIncome'");
    target.tvCurrentYearIncome = finder.castView(view, R.id.tvCurrentYearIncome, "field 'tvCurrentYearIncome'");
    view = finder.findRequiredView(source, R.id.tvSoldesTitle, "field 'tvSoldesTitle'");
    target.tvSoldesTitle = finder.castView(view, R.id.tvSoldesTitle, "field 'tvSoldesTitle'");
    view = finder.findRequiredView(source, R.id.tvSoldes, "field 'tvSoldes'");
    target.tvSoldes = finder.castView(view, R.id.tvSoldes, "field 'tvSoldes'");
    view = finder.findRequiredView(source, R.id.piIncome, "field 'piIncome'");
    target.piIncome = finder.castView(view, R.id.piIncome, "field 'piIncome'");
    view = finder.findRequiredView(source, R.id.vpIncome, "field 'vpIncome'");
    target.vpIncome = finder.castView(view, R.id.vpIncome, "field 'vpIncome'");
    // This view is both stored in a field and used as a click target, so the listener is attached
    // right after the cast.
    view = finder.findRequiredView(source, R.id.ibAppBarMenu, "field 'ibAppBarMenu' and method 'onBack'");
    target.ibAppBarMenu = finder.castView(view, R.id.ibAppBarMenu, "field 'ibAppBarMenu'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
    // The button behind ibAppBarNotification toggles between the week and year views through
    // onMonthChange, not anything notification-related.
    view = finder.findRequiredView(source, R.id.ibAppBarNotification, "field 'ibAppBarNotification' and method 'onMonthChange'");
    target.ibAppBarNotification = finder.castView(view, R.id.ibAppBarNotification, "field 'ibAppBarNotification'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMonthChange();
        }
      });
    view = finder.findRequiredView(source, R.id.tvAppbarTitle, "field 'tvAppbarTitle'");
    target.tvAppbarTitle = finder.castView(view, R.id.tvAppbarTitle, "field 'tvAppbarTitle'");
    // llType is bound only for its click handler and has no field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.llType, "method 'onSelectAtTypeClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelectAtTypeClick();
        }
      });
  }

  /**
   * Nulls each of the fourteen fields that inject assigned. The click listeners set in inject are
   * not removed here and still hold a reference to target.
   */
  @Override public void reset(T target) {
    target.tvUnit = null;
    target.tvType = null;
    target.tvTodayIncomeTitle = null;
    target.tvTodayIncome = null;
    target.lnTodayIncome = null;
    target.tvCurrentYearIncomeTitle = null;
    target.tvCurrentYearIncome = null;
    target.tvSoldesTitle = null;
    target.tvSoldes = null;
    target.piIncome = null;
    target.vpIncome = null;
    target.ibAppBarMenu = null;
    target.ibAppBarNotification = null;
    target.tvAppbarTitle = null;
  }
}
