/*
 * Binds the one view field of DealResultActivity and its four click targets. The ads container
 * gets both the field and the no-argument handler. The open, review and go-live views are looked
 * up only to attach listeners, which pass the clicked view to the one-argument handler that
 * switches on its id. For that reason unbind has just one field to clear.
 */
package com.valrerel.metal.ui.trade;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;

public class DealResultActivity$$ViewBinder<T extends com.valrerel.metal.ui.trade.DealResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.middle_ads, "field 'middleAds' and method 'onViewClicked'");
    target.middleAds = finder.castView(view, R.id.middle_ads, "field 'middleAds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    // This view is not stored; the variable is reused only to attach the listener, and a missing
    // id still fails the lookup.
    view = finder.findRequiredView(source, R.id.open_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.review_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_live_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.middleAds = null;
  }
}
