/*
 * Binds the left menu's views to the fields of a LeftMenuFragment and wires their clicks to its
 * handler methods. inject looks up each id in source through finder, casts the view to the field's
 * type and stores it, then attaches debouncing click listeners that call the target's methods.
 * reset drops the field references. inject needs the inflated view hierarchy as source, so it can
 * only run once the layout exists, and the handlers fire only after it has run.
 */
package com.lanleria.gvncleaner.mvp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanleria.gvncleaner.R;

public class LeftMenuFragment$$ViewInjector<T extends LeftMenuFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field or
    // method so the error tells which binding broke.
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvUserName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvHome, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tvHome, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.tvJobHistory, "field 'tvJobJistory'");
    target.tvJobJistory = finder.castView(view, R.id.tvJobHistory, "field 'tvJobJistory'");
    // tvSupport carries both a field and a click binding, so the one view found here is stored and
    // also gets a listener.
    view = finder.findRequiredView(source, R.id.tvSupport, "field 'tvSupport' and method 'onSupporttv'");
    target.tvSupport = finder.castView(view, R.id.tvSupport, "field 'tvSupport'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
    // double tap calls the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSupporttv();
        }
      });
    view = finder.findRequiredView(source, R.id.tvSetting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tvSetting, "field 'tvSetting'");
    view = finder.findRequiredView(source, R.id.tvRevenue, "field 'tvRevenue'");
    target.tvRevenue = finder.castView(view, R.id.tvRevenue, "field 'tvRevenue'");
    view = finder.findRequiredView(source, R.id.tvVersison, "field 'tvVersison'");
    target.tvVersison = finder.castView(view, R.id.tvVersison, "field 'tvVersison'");
    view = finder.findRequiredView(source, R.id.ciAvatar, "field 'ciAvatar'");
    target.ciAvatar = finder.castView(view, R.id.ciAvatar, "field 'ciAvatar'");
    // llUser has only a method binding, so the view is fetched just to attach a listener and no
    // field is set.
    view = finder.findRequiredView(source, R.id.llUser, "method 'onClickUser'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickUser();
        }
      });
    view = finder.findRequiredView(source, R.id.ibClose, "method 'onClickClose'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickClose();
        }
      });
    view = finder.findRequiredView(source, R.id.ibLogOut, "method 'onClickLogOut'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickLogOut();
        }
      });
    view = finder.findRequiredView(source, R.id.ibJobHistory, "method 'onClickJobHistory'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickJobHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.ibHome, "method 'onClickHome'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickHome();
        }
      });
    view = finder.findRequiredView(source, R.id.ibSetting, "method 'onClickSetting'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickSetting();
        }
      });
    // lnSupport, ibSupport and tvSupport each lead to onSupport in the fragment, directly or
    // through onSupportib and onSupporttv.
    view = finder.findRequiredView(source, R.id.lnSupport, "method 'onSupport'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSupport();
        }
      });
    view = finder.findRequiredView(source, R.id.ibSupport, "method 'onSupportib'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSupportib();
        }
      });
    view = finder.findRequiredView(source, R.id.ibRevenue, "method 'onRevenue'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRevenue();
        }
      });
  }

  /**
   * Only the eight view fields are cleared; the click listeners stay on the views, and each still
   * calls a method on target.
   */
  @Override public void reset(T target) {
    target.tvName = null;
    target.tvHome = null;
    target.tvJobJistory = null;
    target.tvSupport = null;
    target.tvSetting = null;
    target.tvRevenue = null;
    target.tvVersison = null;
    target.ciAvatar = null;
  }
}
