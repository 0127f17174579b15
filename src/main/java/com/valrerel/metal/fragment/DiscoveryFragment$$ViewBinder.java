/*
 * Wires the four views of DiscoveryFragment by resource id. bind looks up each id as a required
 * view, casts it to the field's type and stores it on the target. unbind clears the same four
 * fields to null, so the target does not hold views after its layout is gone.
 */
package com.valrerel.metal.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.common.widgets.smoothprogressbar.SmoothProgressBar;
import com.valrerel.metal.R;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView throws rather than returning null when the id is missing. The quoted field
    // name is used only in that error message.
    View view = (View) finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
    target.leftBtn = ((ImageView)finder.castView(view, R.id.left_btn, "field 'leftBtn'"));
    view = (View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = ((TextView)finder.castView(view, R.id.title_view, "field 'titleView'"));
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = ((WebView)finder.castView(view, R.id.web_view, "field 'webView'"));
    view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = ((SmoothProgressBar)finder.castView(view, R.id.progress_bar, "field 'mProgressBar'"));
  }

  @Override
  public void unbind(T target)
  {
    target.leftBtn = null;
    target.titleView = null;
    target.webView = null;
    target.mProgressBar = null;
  }
}
