/*
 * Looks up the view with id combinedchart in the source, casts it to the chart type and stores it
 * in the target's chart field so the fragment can use it after binding.
 */
package com.valrerel.metal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;
import com.valrerel.metal.widgets.chat.MyCombinedChart;

public class LineDayFragment$$ViewBinder<T extends com.valrerel.metal.fragment.LineDayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.combinedchart, "field 'mChart'");
    target.mChart = (MyCombinedChart) finder.castView(view, R.id.combinedchart, "field 'mChart'");
  }

  @Override
  public void unbind(T target) {
    // Drops the reference set in bind so the fragment no longer holds the view.
    target.mChart = null;
  }
}
