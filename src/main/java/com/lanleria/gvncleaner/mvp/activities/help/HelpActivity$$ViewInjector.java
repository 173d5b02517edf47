/*
 * Binds HelpActivity's views and click handlers from a view hierarchy, and clears those bindings
 * again. inject looks up each required view by resource id and casts it into the matching field of
 * the target. For clickable views it also attaches a listener that forwards to a handler method on
 * the target. reset nulls every field that inject set. The same target goes to both calls, and
 * inject has to run before the activity's code touches any of these fields.
 */
package com.lanleria.gvncleaner.mvp.activities.help;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HelpActivity$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.activities.help.HelpActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with an error built from the
     * description string if the id is absent from source. A layout missing any of these ids
     * therefore stops injection at that view; the description text only feeds such error messages.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvAppbarTitle, "field 'tvAppbarTitle'");
        // castView assigns the found view as the field's declared type, so a layout element of a
        // different class makes injection fail here rather than at a later use.
        target.tvAppbarTitle = finder.castView(view, com.lanleria.gvncleaner.R.id.tvAppbarTitle, "field 'tvAppbarTitle'");
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvHelpRegister, "field 'tvHelpRegister'");
        target.tvHelpRegister = finder.castView(view, com.lanleria.gvncleaner.R.id.tvHelpRegister, "field 'tvHelpRegister'");
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvHelpService, "field 'tvHelpService'");
        target.tvHelpService = finder.castView(view, com.lanleria.gvncleaner.R.id.tvHelpService, "field 'tvHelpService'");
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvHelpComment, "field 'tvHelpComment'");
        target.tvHelpComment = finder.castView(view, com.lanleria.gvncleaner.R.id.tvHelpComment, "field 'tvHelpComment'");
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvHelpHistory, "field 'tvHelpHistory'");
        target.tvHelpHistory = finder.castView(view, com.lanleria.gvncleaner.R.id.tvHelpHistory, "field 'tvHelpHistory'");
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvCall, "field 'tvCall'");
        target.tvCall = finder.castView(view, com.lanleria.gvncleaner.R.id.tvCall, "field 'tvCall'");
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.tvRule, "field 'tvRule'");
        target.tvRule = finder.castView(view, com.lanleria.gvncleaner.R.id.tvRule, "field 'tvRule'");
        // For views with handlers the description names both the field and the method, so an error
        // message points at both bindings.
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.rlHelpRegister, "field 'rlHelpRegister' and method 'onHelpRegister'");
        target.rlHelpRegister = finder.castView(view, com.lanleria.gvncleaner.R.id.rlHelpRegister, "field 'rlHelpRegister'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on this row starts onHelpRegister only once; each handler below is guarded by the same
        // listener type.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHelpRegister();
            }
        });
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.rlHelpBooking, "field 'rlHelpBooking' and method 'onHelpBooking'");
        target.rlHelpBooking = finder.castView(view, com.lanleria.gvncleaner.R.id.rlHelpBooking, "field 'rlHelpBooking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHelpBooking();
            }
        });
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.rlHelpFinishBooking, "field 'rlHelpFinishBooking' and method 'onHelpFinishBooking'");
        target.rlHelpFinishBooking = finder.castView(view, com.lanleria.gvncleaner.R.id.rlHelpFinishBooking, "field 'rlHelpFinishBooking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHelpFinishBooking();
            }
        });
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.rlHelpHistory, "field 'rlHelpHistory' and method 'onHelpHistory'");
        target.rlHelpHistory = finder.castView(view, com.lanleria.gvncleaner.R.id.rlHelpHistory, "field 'rlHelpHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHelpHistory();
            }
        });
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.lnCall, "field 'lnCall' and method 'onCall'");
        target.lnCall = finder.castView(view, com.lanleria.gvncleaner.R.id.lnCall, "field 'lnCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCall();
            }
        });
        // Tapping lnRule forwards to oonRuleBtn, which opens the web view screen with the policy
        // flag.
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.lnRule, "field 'lnRule' and method 'oonRuleBtn'");
        target.lnRule = finder.castView(view, com.lanleria.gvncleaner.R.id.lnRule, "field 'lnRule'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.oonRuleBtn();
            }
        });
        // The app bar's menu icon is wired to onBackBtn, which finishes the activity rather than
        // opening a menu.
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.ivAppBarMenu, "field 'ivAppBarMenu' and method 'onBackBtn'");
        target.ivAppBarMenu = finder.castView(view, com.lanleria.gvncleaner.R.id.ivAppBarMenu, "field 'ivAppBarMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBackBtn();
            }
        });
        // The notification icon is bound without a listener, and HelpActivity only ever hides it.
        view = finder.findRequiredView(source, com.lanleria.gvncleaner.R.id.ivAppbarNotification, "field 'ivAppbarNotification'");
        target.ivAppbarNotification = finder.castView(view, com.lanleria.gvncleaner.R.id.ivAppbarNotification, "field 'ivAppbarNotification'");
    }

    /**
     * Clears only the field references; the click listeners set in inject stay attached to the
     * views, which this method does not touch.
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
