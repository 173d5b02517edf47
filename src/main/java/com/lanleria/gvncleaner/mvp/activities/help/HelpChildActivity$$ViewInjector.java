package com.lanleria.gvncleaner.mvp.activities.help;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanleria.gvnnexxid.views.indicator.CirclePageIndicator;

public class HelpChildActivity$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.activities.help.HelpChildActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.vpHelp, "field 'vpHelp'");
        target.vpHelp = (ViewPager) finder.castView(view, com.lanleria.gvncleaner.R.id.vpHelp, "field 'vpHelp'");
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.pgiHelp, "field 'pgiHelp'");
        target.pgiHelp = (CirclePageIndicator) finder.castView(view, com.lanleria.gvncleaner.R.id.pgiHelp, "field 'pgiHelp'");
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvSubtitle, "field 'tvSubtitle'");
        target.tvSubtitle = (TextView) finder.castView(view, com.lanleria.gvncleaner.R.id.tvSubtitle, "field 'tvSubtitle'");
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvDescription, "field 'tvDescription'");
        target.tvDescription = (TextView) finder.castView(view, com.lanleria.gvncleaner.R.id.tvDescription, "field 'tvDescription'");
        // ivCancel is looked up only to attach onBackBtn. It has no field, so reset has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.ivCancel, "method 'onBackBtn'");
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
