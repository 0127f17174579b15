/*
 * Looks up the voucher row's expiry, name, count and use button views by id in the row layout,
 * stores them in the ViewHolder and nulls them in unbind. castView converts each found view to its
 * field type, and the button field is declared as a TextView.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class VoucherAdapter$ViewHolder$$ViewBinder<T extends VoucherAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.use_btn, "field 'useBtn'");
    target.useBtn = finder.castView(view, R.id.use_btn, "field 'useBtn'");
  }

  @Override
  public void unbind(T target) {
    target.timeTv = null;
    target.nameTv = null;
    target.moneyTv = null;
    target.useBtn = null;
  }
}
