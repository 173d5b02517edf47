/*
 * Finds the required ivBackground view in the given source and stores it in the target's
 * ivBackground field; reset sets that field back to null.
 */
package com.lanleria.gvncleaner.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanleria.gvncleaner.R;

public class HelpAdapter$$ViewInjector<T extends HelpAdapter> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBackground, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.ivBackground, "field 'ivBackground'");
  }

  @Override public void reset(T target) {
    target.ivBackground = null;
  }
}
