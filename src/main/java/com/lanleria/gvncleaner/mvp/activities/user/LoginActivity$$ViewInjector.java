/*
 * Binds the login screen's seven views into LoginActivity's fields. It wires the login button to
 * onClickLogin, the forgot link to eventForgot and the eye icon to onClickPasswordEye. Every
 * lookup is required, so a missing ID makes inject fail with an error that quotes the field or
 * method description. reset nulls the seven fields.
 */
package com.lanleria.gvncleaner.mvp.activities.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanleria.gvncleaner.R;

public class LoginActivity$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.activities.user.LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvForCleaner, "field 'tvForCleaner'");
    target.tvForCleaner = finder.castView(view, R.id.tvForCleaner, "field 'tvForCleaner'");
    view = finder.findRequiredView(source, R.id.tvLoginNexxID, "field 'tvLoginNexxID'");
    target.tvLoginNexxID = finder.castView(view, R.id.tvLoginNexxID, "field 'tvLoginNexxID'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    // onClickLogin is package-private in the activity, and the call still works because this
    // binder is declared in the same package.
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClickLogin'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    // The debouncing listener turns a rapid double tap on the login button into one onClickLogin
    // call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.tvForgot, "field 'tvForgot' and method 'eventForgot'");
    target.tvForgot = finder.castView(view, R.id.tvForgot, "field 'tvForgot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.eventForgot();
        }
      });
    // The eye icon is bound both as a field, so the activity can swap its image, and as a click
    // target.
    view = finder.findRequiredView(source, R.id.ivPasswordEye, "field 'ivPasswordEye' and method 'onClickPasswordEye'");
    target.ivPasswordEye = finder.castView(view, R.id.ivPasswordEye, "field 'ivPasswordEye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickPasswordEye();
        }
      });
  }

  /**
   * Only the fields are cleared; listeners attached in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.tvForCleaner = null;
    target.tvLoginNexxID = null;
    target.etPhone = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvForgot = null;
    target.ivPasswordEye = null;
  }
}
