/*
 * ButterKnife binder for PopupNotificationFragment: inject looks up four views by id in the
 * inflated source and stores each in the fragment's package-private field, and reset sets those
 * same fields back to null.
 */
package com.lanleria.gvncleaner.mvp.fragment.notification;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanleria.gvncleaner.R;

public class PopupNotificationFragment$$ViewInjector<T extends PopupNotificationFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a missing id stops the bind with an error naming the quoted
     * field; castView then casts the found view to the field's declared type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'");
        target.tvMessage = finder.castView(view, R.id.tvMessage, "field 'tvMessage'");
        view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rlContent, "field 'rlContent'");
    }

    @Override public void reset(T target) {
        target.tvTitle = null;
        target.tvMessage = null;
        target.tvDate = null;
        target.rlContent = null;
    }
}
