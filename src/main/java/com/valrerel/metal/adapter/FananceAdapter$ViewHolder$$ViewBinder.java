/*
 * Binds a ViewHolder's country, name and date fields from an inflated calendar row by id, failing
 * if a view is missing, and nulls them on unbind.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class FananceAdapter$ViewHolder$$ViewBinder<T extends FananceAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country, "field 'country'");
    target.country = finder.castView(view, R.id.country, "field 'country'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
    target.dateTime = finder.castView(view, R.id.date_time, "field 'dateTime'");
  }

  /**
   * Clearing the fields drops the references to the row's views.
   */
  @Override public void unbind(T target) {
    target.country = null;
    target.name = null;
    target.dateTime = null;
  }
}
