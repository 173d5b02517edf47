package com.lanleria.gvncleaner.mvp.activities.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HelpActivity$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.activities.help.HelpActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if activity_help lacks this id. Every
        // bound id must exist in the layout.
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvAppbarTitle, "field 'tvAppbarTitle'");
        // castView fails if the found view is not of the declared field type.
        target.tvAppbarTitle = (TextView) finder.castView(view, com.lanleria.gvncleaner.R.id.tvAppbarTitle, "field 'tvAppbarTitle'");
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvHelpRegister, "field 'tvHelpRegister'");
        target.tvHelpRegister = (TextView) finder.castView(view, com.lanleria.gvncleaner.R.id.tvHelpRegister, "field 'tvHelpRegister'");
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvHelpService, "field 'tvHelpService'");
        target.tvHelpService = (TextView) finder.castView(view, com.lanleria.gvncleaner.R.id.tvHelpService, "field 'tvHelpService'");
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvHelpComment, "field 'tvHelpComment'");
        target.tvHelpComment = (TextView) finder.castView(view, com.lanleria.gvncleaner.R.id.tvHelpComment, "field 'tvHelpComment'");
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvHelpHistory, "field 'tvHelpHistory'");
        target.tvHelpHistory = (TextView) finder.castView(view, com.lanleria.gvncleaner.R.id.tvHelpHistory, "field 'tvHelpHistory'");
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvCall, "field 'tvCall'");
        target.tvCall = (TextView) finder.castView(view, com.lanleria.gvncleaner.R.id.tvCall, "field 'tvCall'");
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvRule, "field 'tvRule'");
        target.tvRule = (TextView) finder.castView(view, com.lanleria.gvncleaner.R.id.tvRule, "field 'tvRule'");
        // The description names both the field and the click method, so a failure message points
        // to both bindings.
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.rlHelpRegister, "field 'rlHelpRegister' and method 'onHelpRegister'");
        target.rlHelpRegister = (RelativeLayout) finder.castView(view, com.lanleria.gvncleaner.R.id.rlHelpRegister, "field 'rlHelpRegister'");
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled. A double tap then opens HelpChildActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHelpRegister();
            }
        });
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.rlHelpBooking, "field 'rlHelpBooking' and method 'onHelpBooking'");
        target.rlHelpBooking = (RelativeLayout) finder.castView(view, com.lanleria.gvncleaner.R.id.rlHelpBooking, "field 'rlHelpBooking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHelpBooking();
            }
        });
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.rlHelpFinishBooking, "field 'rlHelpFinishBooking' and method 'onHelpFinishBooking'");
        target.rlHelpFinishBooking = (RelativeLayout) finder.castView(view, com.lanleria.gvncleaner.R.id.rlHelpFinishBooking, "field 'rlHelpFinishBooking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHelpFinishBooking();
            }
        });
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.rlHelpHistory, "field 'rlHelpHistory' and method 'onHelpHistory'");
        target.rlHelpHistory = (RelativeLayout) finder.castView(view, com.lanleria.gvncleaner.R.id.rlHelpHistory, "field 'rlHelpHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHelpHistory();
            }
        });
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.lnCall, "field 'lnCall' and method 'onCall'");
        target.lnCall = (LinearLayout) finder.castView(view, com.lanleria.gvncleaner.R.id.lnCall, "field 'lnCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCall();
            }
        });
        // The click goes to oonRuleBtn, under that exact name. Renaming the method in HelpActivity
        // alone breaks this call.
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.lnRule, "field 'lnRule' and method 'oonRuleBtn'");
        target.lnRule = (LinearLayout) finder.castView(view, com.lanleria.gvncleaner.R.id.lnRule, "field 'lnRule'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.oonRuleBtn();
            }
        });
        // ivAppBarMenu is both a field and the onBackBtn target.
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.ivAppBarMenu, "field 'ivAppBarMenu' and method 'onBackBtn'");
        target.ivAppBarMenu = (ImageView) finder.castView(view, com.lanleria.gvncleaner.R.id.ivAppBarMenu, "field 'ivAppBarMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBackBtn();
            }
        });
        // ivAppbarNotification is bound without a click handler. HelpActivity only hides it.
        view = (View) finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.ivAppbarNotification, "field 'ivAppbarNotification'");
        target.ivAppbarNotification = (ImageView) finder.castView(view, com.lanleria.gvncleaner.R.id.ivAppbarNotification, "field 'ivAppbarNotification'");
    }

    /**
     * Nulls every field so the activity no longer holds the views. Listeners set in inject stay on
     * the views.
     */
    public void reset(T target) {
        target.tvAppbarTitle = null;
        target.tvHelpRegister = null;
        target.tvHelpService = null;
        target.tvHelpComment = null;
        target.tvHelpHistory = null;
        target.tvCall = null;
        target.tvRule = null;
        target.rlHelpRegister = null;
        target.rlHelpBooking = null;
        target.rlHelpFinishBooking = null;
        target.rlHelpHistory = null;
        target.lnCall = null;
        target.lnRule = null;
        target.ivAppBarMenu = null;
        target.ivAppbarNotification = null;
    }
}
