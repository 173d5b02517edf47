/*
 * Binds HomeFragment's list, no-data panel, its text and the swipe-to-refresh layout from source,
 * and makes a tap on flNoData call onNoDataBtn through a debouncing listener. reset sets the four
 * fields back to null while the listener on flNoData stays.
 */
package com.lanleria.gvncleaner.mvp.fragment.booking;

import android.view.View;

import butterknife.ButterKnife;

import com.lanleria.gvncleaner.R;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvHistory, "field 'rvHistory'");
    target.rvHistory = finder.castView(view, R.id.rvHistory, "field 'rvHistory'");
    // flNoData has both a field and a click binding, so the one view is stored and also gets the
    // listener.
    view = finder.findRequiredView(source, R.id.flNoData, "field 'flNoData' and method 'onNoDataBtn'");
    target.flNoData = finder.castView(view, R.id.flNoData, "field 'flNoData'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNoDataBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.rvHistory = null;
    target.flNoData = null;
    target.tvNoData = null;
    target.swipeRefreshLayout = null;
  }
}
