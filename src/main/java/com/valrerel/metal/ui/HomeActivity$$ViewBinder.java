/*
 * Wires HomeActivity's layout into its fields: bind looks up each required view by id from the
 * source, casts it into the matching field, and gives each of the four tab buttons a click
 * listener that calls the activity's tab method. Each description string names the field and
 * method, so a failed lookup says which binding broke. unbind clears the same six fields so the
 * activity no longer holds its views.
 */
package com.valrerel.metal.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.common.widgets.ViewPager;
import com.valrerel.metal.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_home, "field 'tabHome' and method 'mainPage'");
    target.tabHome = finder.castView(view, R.id.tab_home, "field 'tabHome'");
    // DebouncingOnClickListener drops a click that comes right after another one and passes the
    // rest to doClick, so a quick double tap runs mainPage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainPage();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_watch_list, "field 'tabWatchList' and method 'cart'");
    target.tabWatchList = finder.castView(view, R.id.tab_watch_list, "field 'tabWatchList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cart();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_trade, "field 'tabTrade' and method 'community'");
    target.tabTrade = finder.castView(view, R.id.tab_trade, "field 'tabTrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.community();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'mine'");
    target.tabMine = finder.castView(view, R.id.tab_mine, "field 'tabMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine();
      }
    });
    // The pager and the radio group are bound as fields only and get no click handler.
    view = finder.findRequiredView(source, R.id.tab_content, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.tab_content, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.tab_radio_group, "field 'radioGroup'");
  }

  /**
   * Called when the activity is unbound; it nulls every field that bind filled.
   */
  @Override public void unbind(T target) {
    target.tabHome = null;
    target.tabWatchList = null;
    target.tabTrade = null;
    target.tabMine = null;
    target.viewPager = null;
    target.radioGroup = null;
  }
}
