/*
 * Connects SplashActivity to its layout: bind finds the splash container, logo image and channel
 * text by id in the source and casts each into the matching target field, failing with the given
 * description if an id is absent; unbind nulls all three. The activity fills the logo and text and
 * animates the container.
 */
package com.valrerel.metal.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class SplashActivity$$ViewBinder<T extends com.valrerel.metal.ui.common.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_view, "field 'splashView'");
    target.splashView = finder.castView(view, R.id.splash_view, "field 'splashView'");
    view = finder.findRequiredView(source, R.id.splash_logo, "field 'splashLogo'");
    target.splashLogo = finder.castView(view, R.id.splash_logo, "field 'splashLogo'");
    view = finder.findRequiredView(source, R.id.splash_channel_logo, "field 'splashChannelLogo'");
    target.splashChannelLogo = finder.castView(view, R.id.splash_channel_logo, "field 'splashChannelLogo'");
  }

  @Override
  public void unbind(T target) {
    target.splashView = null;
    target.splashLogo = null;
    target.splashChannelLogo = null;
  }
}
