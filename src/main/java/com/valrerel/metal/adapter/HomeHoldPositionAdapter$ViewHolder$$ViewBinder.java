/*
 * Connects the row views of the holding-position list to the holder's fields: bind looks up each
 * view by id in the source, and unbind clears the same ten fields. The five text fields are cast
 * to the field type, while the four spacer views and the clickable row area are stored as plain
 * View objects. bind must run before the holder is used, and after unbind every one of these
 * fields is null.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class HomeHoldPositionAdapter$ViewHolder$$ViewBinder<T extends HomeHoldPositionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is absent from
   * source. A layout missing any of these ids therefore stops binding at that point, leaving the
   * later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bsflag_tv, "field 'bsflagTv'");
    target.bsflagTv = finder.castView(view, R.id.bsflag_tv, "field 'bsflagTv'");
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
    target.productNameTv = finder.castView(view, R.id.product_name_tv, "field 'productNameTv'");
    view = finder.findRequiredView(source, R.id.price_in_tv, "field 'priceInTv'");
    target.priceInTv = finder.castView(view, R.id.price_in_tv, "field 'priceInTv'");
    view = finder.findRequiredView(source, R.id.price_new_tv, "field 'priceNewTv'");
    target.priceNewTv = finder.castView(view, R.id.price_new_tv, "field 'priceNewTv'");
    view = finder.findRequiredView(source, R.id.profit_tv, "field 'profitTv'");
    target.profitTv = finder.castView(view, R.id.profit_tv, "field 'profitTv'");
    view = finder.findRequiredView(source, R.id.empty_view1, "field 'emptyView1'");
    target.emptyView1 = view;
    view = finder.findRequiredView(source, R.id.empty_view2, "field 'emptyView2'");
    target.emptyView2 = view;
    view = finder.findRequiredView(source, R.id.empty_view3, "field 'emptyView3'");
    target.emptyView3 = view;
    view = finder.findRequiredView(source, R.id.empty_view4, "field 'emptyView4'");
    target.emptyView4 = view;
    view = finder.findRequiredView(source, R.id.hold_view, "field 'holdView'");
    target.holdView = view;
  }

  @Override public void unbind(T target) {
    target.bsflagTv = null;
    target.productNameTv = null;
    target.priceInTv = null;
    target.priceNewTv = null;
    target.profitTv = null;
    target.emptyView1 = null;
    target.emptyView2 = null;
    target.emptyView3 = null;
    target.emptyView4 = null;
    target.holdView = null;
  }
}
