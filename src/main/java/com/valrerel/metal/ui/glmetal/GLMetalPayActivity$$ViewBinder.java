/*
 * Finds the pay screen's title, tab strip and pager by id and assigns them to the activity's
 * fields; unbind clears all three.
 */
package com.valrerel.metal.ui.glmetal;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class GLMetalPayActivity$$ViewBinder<T extends GLMetalPayActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Lookups run in this order, so a missing id throws before any later field is assigned.
		view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
		target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
		view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
		target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
		target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
	}

	@Override
	public void unbind(T target) {
		target.titleView = null;
		target.tabs = null;
		target.viewPager = null;
	}
}
