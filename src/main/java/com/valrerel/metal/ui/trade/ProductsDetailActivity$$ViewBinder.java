/*
 * Connects the detail activity's view fields and click handlers to the views found in a given
 * source. bind looks up each id through the finder, casts the view to the field's type and stores
 * it on the target. For clickable ids it also attaches a debouncing listener that forwards the tap
 * to a handler method on the target. unbind later nulls the same fields but leaves the listeners
 * on the views. bind must run after a layout holding every one of these ids is in place, because
 * each lookup is required.
 */
package com.valrerel.metal.ui.trade;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;

/**
 * T is bounded by ProductsDetailActivity so that the field assignments and handler calls compile
 * against that class's package-private members from this same package.
 */
public class ProductsDetailActivity$$ViewBinder<T extends ProductsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn; the listeners below capture target, not this
    // variable, so reassigning it never changes which handler a listener calls.
    View view;
    // findRequiredView raises an error when the id is missing from source; the quoted text names
    // the field, or the field and method, for that error message.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    // title_view is both stored and made clickable, so its description names the field and the
    // titleClick handler together.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView' and method 'titleClick'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so a fast double tap reaches titleClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.titleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.goods_header, "field 'goodsHeader'");
    target.goodsHeader = finder.castView(view, R.id.goods_header, "field 'goodsHeader'");
    view = finder.findRequiredView(source, R.id.percent, "field 'percent'");
    target.percent = finder.castView(view, R.id.percent, "field 'percent'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.open_price, "field 'openPrice'");
    target.openPrice = finder.castView(view, R.id.open_price, "field 'openPrice'");
    view = finder.findRequiredView(source, R.id.yestoday_price, "field 'yestodayPrice'");
    target.yestodayPrice = finder.castView(view, R.id.yestoday_price, "field 'yestodayPrice'");
    view = finder.findRequiredView(source, R.id.high_price, "field 'highPrice'");
    target.highPrice = finder.castView(view, R.id.high_price, "field 'highPrice'");
    view = finder.findRequiredView(source, R.id.low_price, "field 'lowPrice'");
    target.lowPrice = finder.castView(view, R.id.low_price, "field 'lowPrice'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.foot_layout, "field 'footLayout'");
    target.footLayout = finder.castView(view, R.id.foot_layout, "field 'footLayout'");
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.common_header, "field 'commonHeader'");
    // common_header is kept as a plain View, so its value is stored without a cast.
    target.commonHeader = view;
    view = finder.findRequiredView(source, R.id.list_horizontal, "field 'listHorizontal'");
    target.listHorizontal = finder.castView(view, R.id.list_horizontal, "field 'listHorizontal'");
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tip_tv, "field 'tipTv'");
    view = finder.findRequiredView(source, R.id.open_or_login_tv, "field 'openOrLoginTv' and method 'onViewClicked'");
    target.openOrLoginTv = finder.castView(view, R.id.open_or_login_tv, "field 'openOrLoginTv'");
    // open_or_login_tv goes to the no-argument onViewClicked overload, while sell_out, buy_in,
    // voucher_tv and keep_position call onViewClicked(View), which tells them apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sell_out, "field 'sellOut' and method 'onViewClicked'");
    target.sellOut = finder.castView(view, R.id.sell_out, "field 'sellOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_in, "field 'buyIn' and method 'onViewClicked'");
    target.buyIn = finder.castView(view, R.id.buy_in, "field 'buyIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.close_flag_tv, "field 'closeFlagTv'");
    target.closeFlagTv = finder.castView(view, R.id.close_flag_tv, "field 'closeFlagTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.voucher_tv, "field 'voucherTv' and method 'onViewClicked'");
    target.voucherTv = finder.castView(view, R.id.voucher_tv, "field 'voucherTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_view, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.rightTxt, "field 'rightTxt' and method 'rightClick'");
    target.rightTxt = finder.castView(view, R.id.rightTxt, "field 'rightTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.rightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'rightBtnClick'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.rightBtnClick();
      }
    });
    // user_help_view and keep_position get listeners only; no field holds them, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.user_help_view, "method 'userHelpView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.userHelpView();
      }
    });
    view = finder.findRequiredView(source, R.id.keep_position, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Clears the 25 fields that bind assigned. Listeners attached in bind stay on the views and
   * still call the target, so a handler that reads one of these fields after this call gets null.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.titleView = null;
    target.goodsHeader = null;
    target.percent = null;
    target.price = null;
    target.openPrice = null;
    target.yestodayPrice = null;
    target.highPrice = null;
    target.lowPrice = null;
    target.status = null;
    target.footLayout = null;
    target.userInfoView = null;
    target.commonHeader = null;
    target.listHorizontal = null;
    target.tipTv = null;
    target.openOrLoginTv = null;
    target.sellOut = null;
    target.buyIn = null;
    target.closeFlagTv = null;
    target.moneyTv = null;
    target.voucherTv = null;
    target.progressView = null;
    target.rightTxt = null;
    target.rightBtn = null;
  }
}
