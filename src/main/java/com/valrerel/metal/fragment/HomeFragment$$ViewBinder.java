/*
 * Wires HomeFragment's annotated fields and click handlers to views found in a source, following
 * ButterKnife's ViewBinder contract. bind looks up each required id, casts it to the field's type
 * and stores it on the target, then attaches debounced click listeners that call the target's
 * handler methods. unbind clears the same fields, so bind must run before any of them is read.
 */
package com.valrerel.metal.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;
import com.valrerel.metal.widgets.SmoothListView.SmoothListView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails on a missing id, and the quoted text names the field or
    // method in that error; castView then checks that the view matches the declared field type.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (SmoothListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.view_title_bg, "field 'viewTitleBg' and method 'jumpActivityPage'");
    target.viewTitleBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpActivityPage();
      }
    });
    view = finder.findRequiredView(source, R.id.view_action_more_bg, "field 'viewActionMoreBg'");
    target.viewActionMoreBg = view;
    view = finder.findRequiredView(source, R.id.fl_action_more, "field 'flActionMore' and method 'actionMore'");
    target.flActionMore = (FrameLayout) finder.castView(view, R.id.fl_action_more, "field 'flActionMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMore();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bar, "field 'rlBar'");
    target.rlBar = (RelativeLayout) finder.castView(view, R.id.rl_bar, "field 'rlBar'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // This view has no field, only a click handler, so nothing is stored on the target and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.user_help_view, "method 'userHelpView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userHelpView();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null here; the click listeners attached in bind stay on the
    // views.
    target.listView = null;
    target.viewTitleBg = null;
    target.viewActionMoreBg = null;
    target.flActionMore = null;
    target.rlBar = null;
    target.titleTv = null;
  }
}
