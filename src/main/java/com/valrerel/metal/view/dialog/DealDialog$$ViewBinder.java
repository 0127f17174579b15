/*
 * Copies the dialog's views out of an inflated layout into its @Bind fields, and clears them
 * again. bind looks up each id in source through the ButterKnife Finder, casts the view to the
 * declared field type and stores it in target. unbind sets the same sixteen fields back to null,
 * so target stops referencing those views.
 */
package com.valrerel.metal.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

/**
 * Generic over T, so one binder serves DealDialog and any subclass of it. It writes the fields
 * directly, so they must stay non-private and keep these names.
 */
public class DealDialog$$ViewBinder<T extends DealDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.income_tv, "field 'incomeTv'");
    target.incomeTv = finder.castView(view, R.id.income_tv, "field 'incomeTv'");
    view = finder.findRequiredView(source, R.id.lLayout_content, "field 'lLayoutContent'");
    target.lLayoutContent = finder.castView(view, R.id.lLayout_content, "field 'lLayoutContent'");
    view = finder.findRequiredView(source, R.id.minus_img, "field 'minusImg'");
    target.minusImg = finder.castView(view, R.id.minus_img, "field 'minusImg'");
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.add_img, "field 'addImg'");
    target.addImg = finder.castView(view, R.id.add_img, "field 'addImg'");
    view = finder.findRequiredView(source, R.id.stop_profit_radogroup, "field 'stopProfitRadogroup'");
    target.stopProfitRadogroup = finder.castView(view, R.id.stop_profit_radogroup, "field 'stopProfitRadogroup'");
    view = finder.findRequiredView(source, R.id.stop_loss_radogroup, "field 'stopLossRadogroup'");
    target.stopLossRadogroup = finder.castView(view, R.id.stop_loss_radogroup, "field 'stopLossRadogroup'");
    view = finder.findRequiredView(source, R.id.deal_btn, "field 'dealBtn'");
    target.dealBtn = finder.castView(view, R.id.deal_btn, "field 'dealBtn'");
    view = finder.findRequiredView(source, R.id.tab_up_rb, "field 'tabUpRb'");
    target.tabUpRb = finder.castView(view, R.id.tab_up_rb, "field 'tabUpRb'");
    view = finder.findRequiredView(source, R.id.tab_down_rb, "field 'tabDownRb'");
    target.tabDownRb = finder.castView(view, R.id.tab_down_rb, "field 'tabDownRb'");
    view = finder.findRequiredView(source, R.id.tab_radio_group, "field 'tabRadioGroup'");
    target.tabRadioGroup = finder.castView(view, R.id.tab_radio_group, "field 'tabRadioGroup'");
    view = finder.findRequiredView(source, R.id.money_deal_rb, "field 'moneyDealRb'");
    target.moneyDealRb = finder.castView(view, R.id.money_deal_rb, "field 'moneyDealRb'");
    view = finder.findRequiredView(source, R.id.voucher_deal_rb, "field 'voucherDealRb'");
    target.voucherDealRb = finder.castView(view, R.id.voucher_deal_rb, "field 'voucherDealRb'");
    view = finder.findRequiredView(source, R.id.deal_type_rg, "field 'dealTypeRg'");
    target.dealTypeRg = finder.castView(view, R.id.deal_type_rg, "field 'dealTypeRg'");
    view = finder.findRequiredView(source, R.id.guide_view, "field 'guideView'");
    target.guideView = finder.castView(view, R.id.guide_view, "field 'guideView'");
  }

  /**
   * Clears exactly the fields that bind sets. Until bind runs again, the dialog must not use them,
   * or it will hit null.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.incomeTv = null;
    target.lLayoutContent = null;
    target.minusImg = null;
    target.countTv = null;
    target.addImg = null;
    target.stopProfitRadogroup = null;
    target.stopLossRadogroup = null;
    target.dealBtn = null;
    target.tabUpRb = null;
    target.tabDownRb = null;
    target.tabRadioGroup = null;
    target.moneyDealRb = null;
    target.voucherDealRb = null;
    target.dealTypeRg = null;
    target.guideView = null;
  }
}
