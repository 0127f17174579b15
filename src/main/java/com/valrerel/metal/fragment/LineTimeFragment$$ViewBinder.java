/*
 * Assigns the view with id line_chat, cast to the field's type, to the fragment's mLineChart when
 * binding, failing if that view is absent, and clears the field again on unbind.
 */
package com.valrerel.metal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;
import com.valrerel.metal.widgets.chat.MyLineChart;

public class LineTimeFragment$$ViewBinder<T extends LineTimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_chat, "field 'mLineChart'");
    target.mLineChart = finder.castView(view, R.id.line_chat, "field 'mLineChart'");
  }

  @Override public void unbind(T target) {
    target.mLineChart = null;
  }
}
