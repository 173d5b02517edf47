/*
 * Generated ButterKnife injector that finds R.id.tvValue in the source and stores it in the
 * holder's tvValue. reset nulls that field again.
 */
package com.lanleria.gvncleaner.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanleria.gvncleaner.R;

/**
 * ButterKnife code generator
 */

public class IncomeYearAdapter$IncomeYearHolder$$ViewInjector<T extends com.lanleria.gvncleaner.adapter.IncomeYearAdapter.IncomeYearHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout has no view with this id, and the message string
        // names the field.
        view = finder.findRequiredView(source, R.id.tvValue, "field 'tvValue'");
        target.tvValue = finder.castView(view, R.id.tvValue, "field 'tvValue'");
    }

    @Override public void reset(T target) {
        target.tvValue = null;
    }
}
