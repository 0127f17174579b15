/*
 * Binds the banner view's three layout children for ButterKnife. bind finds each required view by
 * id in source and casts it into the matching package-visible field of the target. unbind sets the
 * same three fields back to null, so the target stops holding the views.
 */
package com.valrerel.metal.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class ProductsBannerView$$ViewBinder<T extends ProductsBannerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not found in source.
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'vpBanner'");
    target.vpBanner = finder.castView(view, R.id.vp_banner, "field 'vpBanner'");
    view = finder.findRequiredView(source, R.id.ll_index_container, "field 'llIndexContainer'");
    target.llIndexContainer = finder.castView(view, R.id.ll_index_container, "field 'llIndexContainer'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'");
    target.rlBanner = finder.castView(view, R.id.rl_banner, "field 'rlBanner'");
  }

  @Override public void unbind(T target) {
    target.vpBanner = null;
    target.llIndexContainer = null;
    target.rlBanner = null;
  }
}
