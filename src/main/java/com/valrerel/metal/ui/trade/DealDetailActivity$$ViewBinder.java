/*
 * Connects the thirteen annotated view fields of DealDetailActivity to views found in the given
 * source, and wires the question icon's click to the activity's no-argument handler. Each field is
 * filled in two steps: the view is first located by id and then cast to the field's declared type.
 * bind must run after the layout is set, because every lookup is a required one. unbind undoes
 * only the field assignments.
 */
package com.valrerel.metal.ui.trade;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;

public class DealDetailActivity$$ViewBinder<T extends com.valrerel.metal.ui.trade.DealDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views stops binding at that line rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
    target.productNameTv = finder.castView(view, R.id.product_name_tv, "field 'productNameTv'");
    view = finder.findRequiredView(source, R.id.product_count_tv, "field 'productCountTv'");
    target.productCountTv = finder.castView(view, R.id.product_count_tv, "field 'productCountTv'");
    view = finder.findRequiredView(source, R.id.product_money_tv, "field 'productMoneyTv'");
    target.productMoneyTv = finder.castView(view, R.id.product_money_tv, "field 'productMoneyTv'");
    view = finder.findRequiredView(source, R.id.service_charge_tv, "field 'serviceChargeTv'");
    target.serviceChargeTv = finder.castView(view, R.id.service_charge_tv, "field 'serviceChargeTv'");
    view = finder.findRequiredView(source, R.id.income_price_tv, "field 'incomePriceTv'");
    target.incomePriceTv = finder.castView(view, R.id.income_price_tv, "field 'incomePriceTv'");
    view = finder.findRequiredView(source, R.id.close_out_tv, "field 'closeOutTv'");
    target.closeOutTv = finder.castView(view, R.id.close_out_tv, "field 'closeOutTv'");
    view = finder.findRequiredView(source, R.id.profit_and_loss_tv, "field 'profitAndLossTv'");
    target.profitAndLossTv = finder.castView(view, R.id.profit_and_loss_tv, "field 'profitAndLossTv'");
    view = finder.findRequiredView(source, R.id.income_time_tv, "field 'incomeTimeTv'");
    target.incomeTimeTv = finder.castView(view, R.id.income_time_tv, "field 'incomeTimeTv'");
    view = finder.findRequiredView(source, R.id.close_time_tv, "field 'closeTimeTv'");
    target.closeTimeTv = finder.castView(view, R.id.close_time_tv, "field 'closeTimeTv'");
    view = finder.findRequiredView(source, R.id.close_type_tv, "field 'closeTypeTv'");
    target.closeTypeTv = finder.castView(view, R.id.close_type_tv, "field 'closeTypeTv'");
    view = finder.findRequiredView(source, R.id.extension_price_tv, "field 'extensionPriceTv'");
    target.extensionPriceTv = finder.castView(view, R.id.extension_price_tv, "field 'extensionPriceTv'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    // The description names both the field and the handler because this one view serves both; the
    // cast below then types it as the activity's ImageView.
    view = finder.findRequiredView(source, R.id.question_tv, "field 'questionTv' and method 'onViewClicked'");
    target.questionTv = finder.castView(view, R.id.question_tv, "field 'questionTv'");
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener attached in bind stays on the view
   * and still calls the target.
   */
  @Override public void unbind(T target) {
    target.productNameTv = null;
    target.productCountTv = null;
    target.productMoneyTv = null;
    target.serviceChargeTv = null;
    target.incomePriceTv = null;
    target.closeOutTv = null;
    target.profitAndLossTv = null;
    target.incomeTimeTv = null;
    target.closeTimeTv = null;
    target.closeTypeTv = null;
    target.extensionPriceTv = null;
    target.statusTv = null;
    target.questionTv = null;
  }
}
