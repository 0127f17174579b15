/*
 * Connects an ExchangeItemHolder to its row views: bind looks up each id as a required view and
 * casts it into the matching field, and unbind sets the fields back to null.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class HoldListItemAdapter$ExchangeItemHolder$$ViewBinder<T extends HoldListItemAdapter.ExchangeItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // contentTv is filled from the money_tv id, not from an id named after the field.
    view = finder.findRequiredView(source, R.id.money_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.money_tv, "field 'contentTv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.contentTv = null;
  }
}
