/*
 * Binds HomeActivity's views once its layout exists. inject looks up four required views by id,
 * casts each into the matching activity field, and attaches debounced click listeners that forward
 * taps on the notification and menu icons to the activity's handlers. reset sets those four fields
 * back to null so the activity stops holding the views.
 */
package com.lanleria.gvncleaner.mvp.activities.general;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanleria.gvncleaner.R;

// Generated code from Butter Knife. Do not modify!
public class HomeActivity$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.activities.general.HomeActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails instead of returning null when the id is missing from the
        // layout; the quoted text only names the binding in that failure message.
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
        view = finder.findRequiredView(source, R.id.tvAppbarTitle, "field 'tvAppbarTitle'");
        target.tvAppbarTitle = finder.castView(view, R.id.tvAppbarTitle, "field 'tvAppbarTitle'");
        view = finder.findRequiredView(source, R.id.tvNotificationBadge, "field 'tvNotificationBadge'");
        target.tvNotificationBadge = finder.castView(view, R.id.tvNotificationBadge, "field 'tvNotificationBadge'");
        view = finder.findRequiredView(source, R.id.ivAppbarNotification, "field 'ivAppbarNotification' and method 'onNotificationClickIv'");
        target.ivAppbarNotification = finder.castView(view, R.id.ivAppbarNotification, "field 'ivAppbarNotification'");
        // The view found for ivAppbarNotification both fills the field and receives the click
        // listener, so the two bindings share one lookup.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onNotificationClickIv();
                    }
                });
        // The menu icon is bound only for its click, so no field keeps it and reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.ivAppBarMenu, "method 'onClickAppbarMenu'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target
                                .onClickAppbarMenu();
                    }
                });
    }

    @Override public void reset(T target) {
        target.mDrawerLayout = null;
        target.tvAppbarTitle = null;
        target.tvNotificationBadge = null;
        target.ivAppbarNotification = null;
    }
}
