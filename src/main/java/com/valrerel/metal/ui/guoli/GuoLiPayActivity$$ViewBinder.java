/*
 * Looks up three required views by id in the source, casts each to the type of the matching field
 * on the target activity, and on unbind sets those fields to null so the target no longer holds
 * the views.
 */
package com.valrerel.metal.ui.guoli;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class GuoLiPayActivity$$ViewBinder<T extends com.valrerel.metal.ui.guoli.GuoLiPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the field in the error raised when this id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
