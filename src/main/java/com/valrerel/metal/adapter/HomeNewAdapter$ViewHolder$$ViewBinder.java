/*
 * Connects the six views of a news row to the holder's fields by id: two images and four texts,
 * each cast to its field type. unbind sets the same six fields to null.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class HomeNewAdapter$ViewHolder$$ViewBinder<T extends HomeNewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding stops with an error naming the field as soon as an id is absent from the source or its
   * view does not match the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_img, "field 'iconImg'");
    target.iconImg = finder.castView(view, R.id.icon_img, "field 'iconImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.label_tv, "field 'labelTv'");
    target.labelTv = finder.castView(view, R.id.label_tv, "field 'labelTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.activity_img, "field 'activityImg'");
    target.activityImg = finder.castView(view, R.id.activity_img, "field 'activityImg'");
  }

  /**
   * Leaves the holder's root view field untouched, since that field is not bound here.
   */
  @Override public void unbind(T target) {
    target.iconImg = null;
    target.nameTv = null;
    target.timeTv = null;
    target.labelTv = null;
    target.contentTv = null;
    target.activityImg = null;
  }
}
