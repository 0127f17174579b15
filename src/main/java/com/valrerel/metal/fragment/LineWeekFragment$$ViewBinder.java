/*
 * Binds the combinedchart view from the inflated layout to the fragment's mChart field on bind,
 * and sets that field back to null on unbind.
 */
package com.valrerel.metal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;
import com.valrerel.metal.widgets.chat.MyCombinedChart;

// Generated code from Butter Knife. Do not modify!
public class LineWeekFragment$$ViewBinder<T extends LineWeekFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no combinedchart view, so the cast below never
    // receives a missing view.
    view = finder.findRequiredView(source, R.id.combinedchart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.combinedchart, "field 'mChart'");
  }

  @Override public void unbind(T target) {
    target.mChart = null;
  }
}
