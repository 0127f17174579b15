/*
 * Binds the chart view with id line_chat from the inflated layout to the fragment's mLineChart
 * field, and clears that field again on unbind.
 */
package com.valrerel.metal.fragment.line;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;
import com.valrerel.metal.widgets.chat.LzLineChart;

public class LightningLineFragment$$ViewBinder<T extends LightningLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks up R.id.line_chat in source; the quoted field name labels the error
    // raised when the view is absent.
    view = finder.findRequiredView(source, R.id.line_chat, "field 'mLineChart'");
    target.mLineChart = finder.castView(view, R.id.line_chat, "field 'mLineChart'");
  }

  @Override
  public void unbind(T target) {
    target.mLineChart = null;
  }
}
