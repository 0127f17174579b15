/*
 * Looks up the four text views of a product list header row by resource id and stores them in the
 * HeaderHolder's fields, then clears them again in unbind. HeaderHolder's constructor reaches this
 * through ButterKnife.bind, so the fields are set before onBindViewHolder writes to them.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class ProductsAdapter$HeaderHolder$$ViewBinder<T extends ProductsAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated header layout; the quoted field
    // name is used in that failure message.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = finder.castView(view, R.id.msg, "field 'msg'");
  }

  @Override
  public void unbind(T target) {
    target.nameTv = null;
    target.statusTv = null;
    target.rightTv = null;
    target.msg = null;
  }
}
