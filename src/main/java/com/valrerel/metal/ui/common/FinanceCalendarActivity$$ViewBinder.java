/*
 * Connects FinanceCalendarActivity to the shared recycler layout: bind finds the title text,
 * pull-to-refresh frame and recycler view by id in the source and casts each into the matching
 * target field, failing with the given description when an id is missing; unbind nulls all three,
 * which the activity's network callbacks test through ptrFrame.
 */
package com.valrerel.metal.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;

public class FinanceCalendarActivity$$ViewBinder<T extends com.valrerel.metal.ui.common.FinanceCalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.ptrFrame = null;
    target.recyclerView = null;
  }
}
