/*
 * Binds the notification screen's views to the fields of a NotificationActivity and attaches its
 * two click handlers, looking each view up by id in the given source. inject fills five fields and
 * sets debounced listeners that call onClickNotData and onClickBack. reset clears only those five
 * fields; the listeners stay on the views.
 */
package com.lanleria.gvncleaner.mvp.activities.notification;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanleria.gvncleaner.R;

public class NotificationActivity$$ViewInjector<T extends NotificationActivity> implements ButterKnife.Injector<T> {

    /**
     * Each lookup passes text naming the field or method that needs the view, which the finder
     * uses when reporting a missing view.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rvNotification, "field 'rvNotification'");
        target.rvNotification = finder.castView(view, R.id.rvNotification, "field 'rvNotification'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.tvNotNotification, "field 'tvNotNotification'");
        target.tvNotNotification = finder.castView(view, R.id.tvNotNotification, "field 'tvNotNotification'");
        // llNotNotification is both a field and a click target, so a single lookup serves both.
        view = finder.findRequiredView(source, R.id.llNotNotification, "field 'llNotNotification' and method 'onClickNotData'");
        target.llNotNotification = finder.castView(view, R.id.llNotNotification, "field 'llNotNotification'");
        // The debouncing listener lets a burst of quick taps through only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClickNotData();
            }
        });
        // The back button has no field, only a listener, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ibBack, "method 'onClickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClickBack();
            }
        });
    }

    @Override public void reset(T target) {
        target.rvNotification = null;
        target.tvTitle = null;
        target.swipeRefreshLayout = null;
        target.tvNotNotification = null;
        target.llNotNotification = null;
    }
}
