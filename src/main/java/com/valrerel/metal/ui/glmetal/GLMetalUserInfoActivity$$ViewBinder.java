/*
 * Binds the user-info activity's title text, pull-to-refresh frame and list from the inflated
 * layout into its fields, and sends clicks on the two money buttons to the activity's
 * onViewClicked. bind must run before those fields are used, and unbind clears the references
 * afterwards.
 */
package com.valrerel.metal.ui.glmetal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;
import com.valrerel.metal.widgets.ptr.PtrClassicFrameLayout;

public class GLMetalUserInfoActivity$$ViewBinder<T extends GLMetalUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // Both buttons share one handler, which tells them apart by view id. DebouncingOnClickListener
    // drops a repeat click that arrives in quick succession.
    view = finder.findRequiredView(source, R.id.out_money, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.in_money, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three view fields are cleared; the click listeners stay on their views.
    target.titleView = null;
    target.ptrFrame = null;
    target.recyclerView = null;
  }
}
