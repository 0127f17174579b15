/*
 * Binds the five views of the account header by id onto a UserInfoViewHolder: two TextViews, a
 * CheckBox and a LinearLayout besides the title text. unbind resets each field to null. Any
 * missing id or mismatched type makes bind throw with the field name from the description string.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class HoldAPositionItemAdapter$UserInfoViewHolder$$ViewBinder<T extends HoldAPositionItemAdapter.UserInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_title, "field 'moneyTitle'");
    target.moneyTitle = finder.castView(view, R.id.money_title, "field 'moneyTitle'");
    // The cast yields a CheckBox here, which the adapter needs so it can attach a checked-change
    // listener.
    view = finder.findRequiredView(source, R.id.eye_img, "field 'eyeImg'");
    target.eyeImg = finder.castView(view, R.id.eye_img, "field 'eyeImg'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.frozen_tv, "field 'frozenTv'");
    target.frozenTv = finder.castView(view, R.id.frozen_tv, "field 'frozenTv'");
    // The layout view is stored as a LinearLayout and is used as a click target.
    view = finder.findRequiredView(source, R.id.money_detail_view, "field 'moneyDetailView'");
    target.moneyDetailView = finder.castView(view, R.id.money_detail_view, "field 'moneyDetailView'");
  }

  @Override public void unbind(T target) {
    target.moneyTitle = null;
    target.eyeImg = null;
    target.money = null;
    target.frozenTv = null;
    target.moneyDetailView = null;
  }
}
