/*
 * Connects DialogActivity to its layout: bind looks up the image view and close button by id in
 * the given source, stores the image view in the target's field and routes debounced clicks on
 * each to the target's imageClick or close; unbind later clears the stored field.
 */
package com.valrerel.metal.ui.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;

public class DialogActivity$$ViewBinder<T extends com.valrerel.metal.ui.common.DialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView' and method 'imageClick'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
  }
}
