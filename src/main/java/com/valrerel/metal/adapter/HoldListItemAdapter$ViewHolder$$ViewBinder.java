/*
 * Connects a position-row ViewHolder to its nine views: bind resolves each id with
 * findRequiredView, which fails with the quoted field description when the layout lacks that id,
 * and castView converts the view to the field's declared type; unbind clears every field.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class HoldListItemAdapter$ViewHolder$$ViewBinder<T extends HoldListItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bsflag_tv, "field 'bsflagTv'");
    target.bsflagTv = finder.castView(view, R.id.bsflag_tv, "field 'bsflagTv'");
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
    target.productNameTv = finder.castView(view, R.id.product_name_tv, "field 'productNameTv'");
    view = finder.findRequiredView(source, R.id.product_count_tv, "field 'productCountTv'");
    target.productCountTv = finder.castView(view, R.id.product_count_tv, "field 'productCountTv'");
    view = finder.findRequiredView(source, R.id.product_money_tv, "field 'productMoneyTv'");
    target.productMoneyTv = finder.castView(view, R.id.product_money_tv, "field 'productMoneyTv'");
    // close_out_btn is cast to TextView because that is the declared type of closeOutBtn, so the
    // view with that id in the layout must be a TextView or a subclass of it.
    view = finder.findRequiredView(source, R.id.close_out_btn, "field 'closeOutBtn'");
    target.closeOutBtn = finder.castView(view, R.id.close_out_btn, "field 'closeOutBtn'");
    view = finder.findRequiredView(source, R.id.stop_profit_tv, "field 'stopProfitTv'");
    target.stopProfitTv = finder.castView(view, R.id.stop_profit_tv, "field 'stopProfitTv'");
    view = finder.findRequiredView(source, R.id.stop_loss_tv, "field 'stopLossTv'");
    target.stopLossTv = finder.castView(view, R.id.stop_loss_tv, "field 'stopLossTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    // quan_icon is the one view here cast to ImageView; the adapter toggles its visibility rather
    // than setting text.
    view = finder.findRequiredView(source, R.id.quan_icon, "field 'quanIcon'");
    target.quanIcon = finder.castView(view, R.id.quan_icon, "field 'quanIcon'");
  }

  /**
   * Each field set in bind is nulled here, so a field added to bind needs a matching line in this
   * method.
   */
  @Override public void unbind(T target) {
    target.bsflagTv = null;
    target.productNameTv = null;
    target.productCountTv = null;
    target.productMoneyTv = null;
    target.closeOutBtn = null;
    target.stopProfitTv = null;
    target.stopLossTv = null;
    target.timeTv = null;
    target.quanIcon = null;
  }
}
