/*
 * Binds the forgot-password screen's five views to the activity's fields by resource id, and
 * routes taps on the get-code and next-step views to the activity's click handlers. Each lookup
 * goes through ButterKnife's Finder, so the same code works for any source the finder can search.
 * unbind clears the view fields afterwards.
 */
package com.valrerel.metal.ui.glmetal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;
import com.valrerel.metal.view.EditTextShowWord;

public class GLMetalForgetPwdOneActivity$$ViewBinder<T extends GLMetalForgetPwdOneActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent from the inflated layout, so all five views
		// must exist in the layout; the quoted description is only used to build that error
		// message.
		view = finder.findRequiredView(source, R.id.code_edt, "field 'codeEdt'");
		target.codeEdt = finder.castView(view, R.id.code_edt, "field 'codeEdt'");
		view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
		target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
		view = finder.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onGetCodeBtnClicked'");
		target.getCodeBtn = finder.castView(view, R.id.get_code_btn, "field 'getCodeBtn'");
		// DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
		// sends only one code request.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGetCodeBtnClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onNextStepClicked'");
		target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onNextStepClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.phone_pwd, "field 'phonePwd'");
		target.phonePwd = finder.castView(view, R.id.phone_pwd, "field 'phonePwd'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields stops the activity from holding the views after unbinding; the click
		// listeners stay attached to the views themselves.
		target.codeEdt = null;
		target.phoneNum = null;
		target.getCodeBtn = null;
		target.nextStep = null;
		target.phonePwd = null;
	}
}
