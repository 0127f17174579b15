/*
 * Finds the three views a title row uses by id and assigns them to the TitleViewHolder fields;
 * unbind nulls all three again.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class HoldAPositionItemAdapter$TitleViewHolder$$ViewBinder<T extends HoldAPositionItemAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    // No castView is needed here because the field is declared as a plain View.
    target.left = view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
  }

  @Override public void unbind(T target) {
    target.left = null;
    target.titleTv = null;
    target.moneyTv = null;
  }
}
