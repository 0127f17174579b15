/*
 * Binds the view with id combinedchart to the fragment's mChart field when the fragment binds, and
 * clears the field again on unbind.
 */
package com.valrerel.metal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;
import com.valrerel.metal.widgets.chat.MyCombinedChart;

public class MinutesFragment$$ViewBinder<T extends MinutesFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.combinedchart, "field 'mChart'");
        target.mChart = (MyCombinedChart) finder.castView(view, R.id.combinedchart, "field 'mChart'");
    }

    @Override
    public void unbind(T target) {
        // Once this runs, mChart is null, and the fragment's delayed redraw checks for that before
        // using it.
        target.mChart = null;
    }

}
