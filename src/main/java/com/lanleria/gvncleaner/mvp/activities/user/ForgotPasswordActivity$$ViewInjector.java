/*
 * Binds the forgot-password screen's views into the activity's fields by ID. It wires the resend
 * button to onClickBtnResendPassword and the app-bar back icon to eventBack. reset clears the five
 * view fields again.
 */
package com.lanleria.gvncleaner.mvp.activities.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanleria.gvncleaner.R;

public class ForgotPasswordActivity$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.activities.user.ForgotPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string if the ID is not under
    // source, so every ID here must exist in the layout. castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.tvForgotTitle, "field 'tvForgotTitle'");
    target.tvForgotTitle = finder.castView(view, R.id.tvForgotTitle, "field 'tvForgotTitle'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btnResendPassword, "field 'btnResendPassword' and method 'onClickBtnResendPassword'");
    target.btnResendPassword = finder.castView(view, R.id.btnResendPassword, "field 'btnResendPassword'");
    // The debouncing listener collapses a quick burst of taps into a single call to the handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBtnResendPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tvForCustomers, "field 'tvForCustomers'");
    target.tvForCustomers = finder.castView(view, R.id.tvForCustomers, "field 'tvForCustomers'");
    // The back icon gets only a click handler and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivAppBarBack, "method 'eventBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.eventBack();
        }
      });
  }

  /**
   * Only fields are nulled here, and the click listeners set in inject remain on the views.
   */
  @Override public void reset(T target) {
    target.tvForgotTitle = null;
    target.etPhone = null;
    target.btnResendPassword = null;
    target.tvDescription = null;
    target.tvForCustomers = null;
  }
}
