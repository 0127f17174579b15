/*
 * Binds the view with id line_chat to the fragment's mLineChart field as a RealTimeLineChart,
 * throwing if the layout has no such view or it has another type, and sets the field to null on
 * unbind.
 */
package com.valrerel.metal.fragment.line;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;
import com.valrerel.metal.widgets.chat.RealTimeLineChart;

public class RealTimeFragment$$ViewBinder<T extends RealTimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.line_chat, "field 'mLineChart'");
    target.mLineChart = (RealTimeLineChart) finder.castView(view, R.id.line_chat, "field 'mLineChart'");
  }

  @Override public void unbind(T target) {
    target.mLineChart = null;
  }
}
