/*
 * Connects a TradeFlowActivity to its layout. bind finds four required views by id and casts each
 * into its matching field. unbind nulls those same fields so the activity drops its view
 * references. No click listeners are attached here.
 */
package com.valrerel.metal.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class TradeFlowActivity$$ViewBinder<T extends com.valrerel.metal.ui.mine.TradeFlowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // leftButton is only stored; nothing in this binder gives it a listener.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_btn, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.leftButton = null;
    target.recyclerView = null;
    target.ptrFrameLayout = null;
  }
}
