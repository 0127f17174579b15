/*
 * Binds UpdateNickActivity's single required title view into its field and clears that field on
 * unbind. No listeners are set.
 */
package com.valrerel.metal.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class UpdateNickActivity$$ViewBinder<T extends com.valrerel.metal.ui.mine.UpdateNickActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
  }
}
