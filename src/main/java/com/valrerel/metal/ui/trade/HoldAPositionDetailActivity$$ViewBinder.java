/*
 * Wires the twenty-one view fields of HoldAPositionDetailActivity to views in its layout by
 * resource id, and clears them again. ButterKnife.bind(this) in the activity reaches bind here,
 * which looks each id up under the source and casts the view to the field's type. unbind later
 * sets every one of those fields back to null. The two methods must stay in step: a field added to
 * or removed from the activity needs a matching line in both, using the same id as its @Bind
 * annotation.
 */
package com.valrerel.metal.ui.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.valrerel.metal.R;

/**
 * The fields it writes have no access modifier, so this class must stay in the activity's package
 * to reach them. The type parameter lets the same binder serve any subclass of the activity.
 */
public class HoldAPositionDetailActivity$$ViewBinder<T extends HoldAPositionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up under source and throws an error
   * naming the quoted field if the layout lacks it. castView then converts the found view to the
   * field's declared type. The quoted text is used only in those error messages. Because every
   * lookup is required, a layout missing any one of these ids stops binding at that line, and the
   * fields after it are not set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.bsflag_tv, "field 'bsflagTv'");
    target.bsflagTv = finder.castView(view, R.id.bsflag_tv, "field 'bsflagTv'");
    view = finder.findRequiredView(source, R.id.profit_and_loss_tv, "field 'profitAndLossTv'");
    target.profitAndLossTv = finder.castView(view, R.id.profit_and_loss_tv, "field 'profitAndLossTv'");
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
    target.productNameTv = finder.castView(view, R.id.product_name_tv, "field 'productNameTv'");
    view = finder.findRequiredView(source, R.id.product_count_tv, "field 'productCountTv'");
    target.productCountTv = finder.castView(view, R.id.product_count_tv, "field 'productCountTv'");
    view = finder.findRequiredView(source, R.id.product_price_tv, "field 'productPriceTv'");
    target.productPriceTv = finder.castView(view, R.id.product_price_tv, "field 'productPriceTv'");
    view = finder.findRequiredView(source, R.id.line_time_tv, "field 'lineTimeTv'");
    target.lineTimeTv = finder.castView(view, R.id.line_time_tv, "field 'lineTimeTv'");
    view = finder.findRequiredView(source, R.id.live_profit_tv, "field 'liveProfitTv'");
    target.liveProfitTv = finder.castView(view, R.id.live_profit_tv, "field 'liveProfitTv'");
    // lineChat is the only chart here, so castView returns it as a LineChart. Every other field
    // becomes a TextView, closeOutBtn included.
    view = finder.findRequiredView(source, R.id.line_chat, "field 'lineChat'");
    target.lineChat = finder.castView(view, R.id.line_chat, "field 'lineChat'");
    view = finder.findRequiredView(source, R.id.live_data_tv, "field 'liveDataTv'");
    target.liveDataTv = finder.castView(view, R.id.live_data_tv, "field 'liveDataTv'");
    view = finder.findRequiredView(source, R.id.close_out_btn, "field 'closeOutBtn'");
    target.closeOutBtn = finder.castView(view, R.id.close_out_btn, "field 'closeOutBtn'");
    view = finder.findRequiredView(source, R.id.open_price_tv, "field 'openPriceTv'");
    target.openPriceTv = finder.castView(view, R.id.open_price_tv, "field 'openPriceTv'");
    view = finder.findRequiredView(source, R.id.breakeven_price_tv, "field 'breakevenPriceTv'");
    target.breakevenPriceTv = finder.castView(view, R.id.breakeven_price_tv, "field 'breakevenPriceTv'");
    view = finder.findRequiredView(source, R.id.service_charge_tv, "field 'serviceChargeTv'");
    target.serviceChargeTv = finder.castView(view, R.id.service_charge_tv, "field 'serviceChargeTv'");
    view = finder.findRequiredView(source, R.id.stop_profit_percent_tv, "field 'stopProfitPercentTv'");
    target.stopProfitPercentTv = finder.castView(view, R.id.stop_profit_percent_tv, "field 'stopProfitPercentTv'");
    view = finder.findRequiredView(source, R.id.stop_profit_price_tv, "field 'stopProfitPriceTv'");
    target.stopProfitPriceTv = finder.castView(view, R.id.stop_profit_price_tv, "field 'stopProfitPriceTv'");
    view = finder.findRequiredView(source, R.id.stop_profit_tip_tv, "field 'stopProfitTipTv'");
    target.stopProfitTipTv = finder.castView(view, R.id.stop_profit_tip_tv, "field 'stopProfitTipTv'");
    view = finder.findRequiredView(source, R.id.stop_loss_percent_tv, "field 'stopLossPercentTv'");
    target.stopLossPercentTv = finder.castView(view, R.id.stop_loss_percent_tv, "field 'stopLossPercentTv'");
    view = finder.findRequiredView(source, R.id.stop_loss_price_tv, "field 'stopLossPriceTv'");
    target.stopLossPriceTv = finder.castView(view, R.id.stop_loss_price_tv, "field 'stopLossPriceTv'");
    view = finder.findRequiredView(source, R.id.stop_loss_tip_tv, "field 'stopLossTipTv'");
    target.stopLossTipTv = finder.castView(view, R.id.stop_loss_tip_tv, "field 'stopLossTipTv'");
    view = finder.findRequiredView(source, R.id.keep_tip_tv, "field 'keepTipTv'");
    target.keepTipTv = finder.castView(view, R.id.keep_tip_tv, "field 'keepTipTv'");
  }

  /**
   * Nulls the same fields that bind set, in the same order, so the activity keeps no references to
   * its views after unbinding. The views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.bsflagTv = null;
    target.profitAndLossTv = null;
    target.productNameTv = null;
    target.productCountTv = null;
    target.productPriceTv = null;
    target.lineTimeTv = null;
    target.liveProfitTv = null;
    target.lineChat = null;
    target.liveDataTv = null;
    target.closeOutBtn = null;
    target.openPriceTv = null;
    target.breakevenPriceTv = null;
    target.serviceChargeTv = null;
    target.stopProfitPercentTv = null;
    target.stopProfitPriceTv = null;
    target.stopProfitTipTv = null;
    target.stopLossPercentTv = null;
    target.stopLossPriceTv = null;
    target.stopLossTipTv = null;
    target.keepTipTv = null;
  }
}
