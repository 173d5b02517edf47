/*
 * Binds HelpChildActivity's pager, page indicator and two text views, and routes clicks on the
 * cancel icon to onBackBtn; reset clears the four field references again.
 */
package com.lanleria.gvncleaner.mvp.activities.help;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HelpChildActivity$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.activities.help.HelpChildActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing vpHelp, or any other required id, makes findRequiredView fail with the given
        // description before any later view is bound.
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.vpHelp, "field 'vpHelp'");
        target.vpHelp = finder.castView(view, com.lanleria.gvncleaner.R.id.vpHelp, "field 'vpHelp'");
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.pgiHelp, "field 'pgiHelp'");
        target.pgiHelp = finder.castView(view, com.lanleria.gvncleaner.R.id.pgiHelp, "field 'pgiHelp'");
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvSubtitle, "field 'tvSubtitle'");
        target.tvSubtitle = finder.castView(view, com.lanleria.gvncleaner.R.id.tvSubtitle, "field 'tvSubtitle'");
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvDescription, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, com.lanleria.gvncleaner.R.id.tvDescription, "field 'tvDescription'");
        // ivCancel is looked up only to attach its listener and is never stored in a field, so
        // reset has nothing to clear for it; the debouncing listener ignores rapid repeat taps.
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.ivCancel, "method 'onBackBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBackBtn();
            }
        });
    }

    public void reset(T target) {
        target.vpHelp = null;
        target.pgiHelp = null;
        target.tvSubtitle = null;
        target.tvDescription = null;
    }
}
