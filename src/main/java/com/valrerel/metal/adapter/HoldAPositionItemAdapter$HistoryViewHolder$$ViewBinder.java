/*
 * Looks up each view that a history row needs by its id in source, casts it to the field's type
 * and stores it on the target holder, and unbind sets those same fields back to null.
 * findRequiredView fails with the quoted field description when an id is absent from the layout,
 * and castView fails when the found view doesn't match the field's declared type.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class HoldAPositionItemAdapter$HistoryViewHolder$$ViewBinder<T extends HoldAPositionItemAdapter.HistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run one after another, so if one id is missing the exception stops bind and the fields
   * after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.bsflag_tv, "field 'bsflagTv'");
    target.bsflagTv = finder.castView(view, R.id.bsflag_tv, "field 'bsflagTv'");
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
    target.productNameTv = finder.castView(view, R.id.product_name_tv, "field 'productNameTv'");
    view = finder.findRequiredView(source, R.id.product_count_tv, "field 'productCountTv'");
    target.productCountTv = finder.castView(view, R.id.product_count_tv, "field 'productCountTv'");
    view = finder.findRequiredView(source, R.id.product_money_tv, "field 'productMoneyTv'");
    target.productMoneyTv = finder.castView(view, R.id.product_money_tv, "field 'productMoneyTv'");
    view = finder.findRequiredView(source, R.id.arraw_right, "field 'arrawRight'");
    target.arrawRight = finder.castView(view, R.id.arraw_right, "field 'arrawRight'");
    view = finder.findRequiredView(source, R.id.quan_icon, "field 'quanIcon'");
    target.quanIcon = finder.castView(view, R.id.quan_icon, "field 'quanIcon'");
  }

  /**
   * This clears every field that bind set, so the holder stops referencing views from the inflated
   * layout.
   */
  @Override public void unbind(T target) {
    target.timeTv = null;
    target.bsflagTv = null;
    target.productNameTv = null;
    target.productCountTv = null;
    target.productMoneyTv = null;
    target.arrawRight = null;
    target.quanIcon = null;
  }
}
