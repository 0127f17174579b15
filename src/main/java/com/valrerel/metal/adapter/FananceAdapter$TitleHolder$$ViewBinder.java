/*
 * Binds a TitleHolder's two radio groups and its fourteen radio buttons from the inflated title
 * row, and clears them again on unbind. Each view is looked up by id through findRequiredView,
 * which fails if the id is absent; the string names the field in that failure message. The button
 * list is built in id order 1 through 14, which FananceAdapter depends on because it pairs list
 * index i with index i + 7.
 */
package com.valrerel.metal.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class FananceAdapter$TitleHolder$$ViewBinder<T extends FananceAdapter.TitleHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radio_group1, "field 'radioGroup1'");
    target.radioGroup1 = finder.castView(view, R.id.radio_group1, "field 'radioGroup1'");
    // List order must stay radioButton1 to radioButton14, since the adapter labels indexes 7 to 13
    // and maps checks by an offset of 7.
    target.radioButtons = ButterKnife.Finder.listOf(finder.<RadioButton>findRequiredView(source, R.id.radioButton1, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton2, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton3, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton4, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton5, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton6, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton7, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton8, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton9, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton10, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton11, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton12, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton13, "field 'radioButtons'"), finder.<RadioButton>findRequiredView(source, R.id.radioButton14, "field 'radioButtons'"));
  }

  /**
   * Nulling the fields drops the holder's references to the views.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.radioGroup1 = null;
    target.radioButtons = null;
  }
}
