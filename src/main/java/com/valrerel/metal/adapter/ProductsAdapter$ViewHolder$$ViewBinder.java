/*
 * Fills a product row holder with its name, price and change text views and its icon image, found
 * by id in the row view, and nulls them on unbind. The price field is taken from the view with id
 * value, and castView turns each found view into the field's declared type.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class ProductsAdapter$ViewHolder$$ViewBinder<T extends ProductsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.value, "field 'price'");
    target.price = finder.castView(view, R.id.value, "field 'price'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.price = null;
    target.content = null;
    target.icon = null;
  }
}
