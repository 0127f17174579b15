/*
 * ButterKnife binder for LoginActivity: bind looks up each required view by id in the source,
 * casts it to the target field's type and stores it there, and attaches click listeners for the
 * three clickable views. Each listener calls the matching activity method, so a click is routed to
 * the activity's handler and not handled here. unbind clears the same nine fields so the activity
 * holds no view references after unbinding.
 */
package com.valrerel.metal.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error text if the id is absent from the layout;
    // the lookup fails instead of returning null.
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onGetCodeBtnClicked'");
    target.getCodeBtn = finder.castView(view, R.id.get_code_btn, "field 'getCodeBtn'");
    // DebouncingOnClickListener drops clicks that follow too soon after one already handled, so
    // repeated taps do not send duplicate code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGetCodeBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onNextStepClicked'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextStepClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'userAgreement'");
    target.userAgreement = finder.castView(view, R.id.user_agreement, "field 'userAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.img_code_view, "field 'imgCodeView'");
    // The field is declared as a plain View, so no cast step is needed.
    target.imgCodeView = view;
    view = finder.findRequiredView(source, R.id.image_code_edt, "field 'imageCodeEdt'");
    target.imageCodeEdt = finder.castView(view, R.id.image_code_edt, "field 'imageCodeEdt'");
  }

  @Override public void unbind(T target) {
    target.phoneNum = null;
    target.getCodeBtn = null;
    target.code = null;
    target.nextStep = null;
    target.userAgreement = null;
    target.imageView = null;
    target.checkbox = null;
    target.imgCodeView = null;
    target.imageCodeEdt = null;
  }
}
