/*
 * Binds the exchange title holder's two text views by id and clears them on unbind; contentTv
 * comes from money_tv, the same id the voucher row uses for its count.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class VoucherAdapter$ExchangeItemHolder$$ViewBinder<T extends VoucherAdapter.ExchangeItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.money_tv, "field 'contentTv'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.contentTv = null;
  }
}
