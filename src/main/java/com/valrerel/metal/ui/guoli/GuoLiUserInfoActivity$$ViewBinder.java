/*
 * Binds GuoLiUserInfoActivity's title text, pull-to-refresh frame and list to its fields, and
 * routes clicks on both money buttons to its single onViewClicked handler. bind must run after the
 * layout is set so each required lookup finds its view; unbind clears only the three fields.
 */
package com.valrerel.metal.ui.guoli;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;
import com.valrerel.metal.widgets.ptr.PtrClassicFrameLayout;

public class GuoLiUserInfoActivity$$ViewBinder<T extends GuoLiUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is missing, and the quoted text names the field or method in
    // that failure.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The debouncing listener drops rapid repeat taps before they reach the activity.
    view = finder.findRequiredView(source, R.id.out_money, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.in_money, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay attached to their views; only the field references are dropped.
    target.titleView = null;
    target.ptrFrame = null;
    target.recyclerView = null;
  }
}
