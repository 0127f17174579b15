/*
 * Connects a VoucherActivity to its layout. bind looks up four required views by id, including the
 * tip text, and casts each into its field. unbind nulls the same four fields. No click listeners
 * are attached.
 */
package com.valrerel.metal.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class VoucherActivity$$ViewBinder<T extends com.valrerel.metal.ui.mine.VoucherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // The activity later fills tipTv with the limit text of the first voucher it finds.
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tip_tv, "field 'tipTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.tipTv = null;
    target.recyclerView = null;
    target.ptrFrame = null;
  }
}
