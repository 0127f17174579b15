/*
 * Connects a HoldListHeaderViewHolder to the header row: bind looks up the frozen and
 * profit-and-loss text views as required views and casts them into their fields, and unbind nulls
 * both so the holder no longer references the views.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class HoldListItemAdapter$HoldListHeaderViewHolder$$ViewBinder<T extends HoldListItemAdapter.HoldListHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frozen_tv, "field 'frozenTv'");
    target.frozenTv = finder.castView(view, R.id.frozen_tv, "field 'frozenTv'");
    view = finder.findRequiredView(source, R.id.profit_and_loss_tv, "field 'profitAndLossTv'");
    target.profitAndLossTv = finder.castView(view, R.id.profit_and_loss_tv, "field 'profitAndLossTv'");
  }

  @Override public void unbind(T target) {
    target.frozenTv = null;
    target.profitAndLossTv = null;
  }
}
