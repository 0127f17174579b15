/*
 * Connects a HoldListActivity to its layout. bind looks up four required views by id and casts
 * each into the matching activity field. It also gives the live button a debounced click listener
 * that calls onViewClicked. unbind clears the same four fields, so the activity keeps no view
 * references after unbinding.
 */
package com.valrerel.metal.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;

public class HoldListActivity$$ViewBinder<T extends com.valrerel.metal.ui.mine.HoldListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The description names both the field and the click method, so a failed lookup of this view
    // reports both of its uses.
    view = finder.findRequiredView(source, R.id.live_btn, "field 'liveBtn' and method 'onViewClicked'");
    target.liveBtn = finder.castView(view, R.id.live_btn, "field 'liveBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not open
    // the video screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.ptrFrame = null;
    target.recyclerView = null;
    target.liveBtn = null;
  }
}
