/*
 * Wires the views of GLMetalRegistActivity to its fields and click methods, and clears those
 * fields again. bind looks up each view by id in source, casts it to the field's type and stores
 * it on target. Two of the views also get click listeners that call back into target. unbind only
 * nulls the fields.
 */
package com.valrerel.metal.ui.glmetal;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;
import com.valrerel.metal.view.EditTextShowWord;

public class GLMetalRegistActivity$$ViewBinder<T extends GLMetalRegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source and puts the quoted description in
    // the message. A layout lacking any of these eight ids therefore fails here instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.guoli_img, "field 'guoliImg'");
    target.guoliImg = finder.castView(view, R.id.guoli_img, "field 'guoliImg'");
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.guoli_account_tv, "field 'guoliAccountTv'");
    target.guoliAccountTv = finder.castView(view, R.id.guoli_account_tv, "field 'guoliAccountTv'");
    view = finder.findRequiredView(source, R.id.phone_pwd, "field 'phonePwd'");
    target.phonePwd = finder.castView(view, R.id.phone_pwd, "field 'phonePwd'");
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onForgetPwdClicked'");
    target.forgetPwd = finder.castView(view, R.id.forget_pwd, "field 'forgetPwd'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // one is handled, so a rapid double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPwdClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep', method 'nextStep', method 'onViewClicked', and method 'onNextStepClicked'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three methods bound to next_step share this one listener and run in this order on
        // each click. Only nextStep does work; the other two run afterwards with no effect.
        target.nextStep();
        target.onViewClicked();
        target.onNextStepClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.activity_regist_step_one, "field 'activityRegistStepOne'");
    target.activityRegistStepOne = finder.castView(view, R.id.activity_regist_step_one, "field 'activityRegistStepOne'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to
    // their views.
    target.guoliImg = null;
    target.phoneNum = null;
    target.guoliAccountTv = null;
    target.phonePwd = null;
    target.forgetPwd = null;
    target.nextStep = null;
    target.checkbox = null;
    target.activityRegistStepOne = null;
  }
}
