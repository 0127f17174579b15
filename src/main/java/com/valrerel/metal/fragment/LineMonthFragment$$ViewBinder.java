/*
 * Looks up the view with id combinedchart in the inflated layout and stores it in the fragment's
 * mChart field, failing if that view is missing; unbind sets the field back to null.
 */
package com.valrerel.metal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;
import com.valrerel.metal.widgets.chat.MyCombinedChart;

public class LineMonthFragment$$ViewBinder<T extends LineMonthFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.combinedchart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.combinedchart, "field 'mChart'");
  }

  @Override public void unbind(T target) {
    target.mChart = null;
  }
}
