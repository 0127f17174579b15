/*
 * Implements ButterKnife's ViewBinder for HomeHeaderView. bind looks up each view inside source,
 * casts it to the field's declared type and stores it on the target. For the clickable views it
 * also attaches a debouncing listener that calls back into the target, and unbind clears the same
 * fields. bind must run after the target's layout has been inflated into source, because every
 * lookup is required and fails when its id is absent. Four views route to onViewClicked(View),
 * which switches on the clicked view's id; the login button, the rob-order row and the middle ads
 * each call their own no-argument handler.
 */
package com.valrerel.metal.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;

public class HomeHeaderView$$ViewBinder<T extends com.valrerel.metal.view.HomeHeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in turn. The longer description, which also names the handler where
   * there is one, goes to findRequiredView so that a missing view gives a readable error. castView
   * gets the field-only string for its report on a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kuaixun_icon, "field 'kuaixunIcon'");
    target.kuaixunIcon = finder.castView(view, R.id.kuaixun_icon, "field 'kuaixunIcon'");
    view = finder.findRequiredView(source, R.id.marquee, "field 'marquee'");
    target.marquee = finder.castView(view, R.id.marquee, "field 'marquee'");
    view = finder.findRequiredView(source, R.id.rl_rob_order, "field 'rlRobOrder' and method 'gainersView'");
    target.rlRobOrder = finder.castView(view, R.id.rl_rob_order, "field 'rlRobOrder'");
    // view still holds the view just found, so this listener lands on the rlRobOrder widget.
    // DebouncingOnClickListener passes a click on to doClick only when it is not a rapid repeat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gainersView();
      }
    });
    view = finder.findRequiredView(source, R.id.home_product_banner, "field 'homeProductBanner'");
    target.homeProductBanner = finder.castView(view, R.id.home_product_banner, "field 'homeProductBanner'");
    view = finder.findRequiredView(source, R.id.news_title_tv, "field 'newsTitleTv'");
    target.newsTitleTv = finder.castView(view, R.id.news_title_tv, "field 'newsTitleTv'");
    view = finder.findRequiredView(source, R.id.zhibo_view, "field 'zhiboView' and method 'onViewClicked'");
    target.zhiboView = finder.castView(view, R.id.zhibo_view, "field 'zhiboView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on because the target's onViewClicked(View) tells its sources
        // apart by id. The same handler serves zhiboView, newhandView, economicCalendarView and
        // moreTv.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'");
    target.shimmerViewContainer = finder.castView(view, R.id.shimmer_view_container, "field 'shimmerViewContainer'");
    view = finder.findRequiredView(source, R.id.newhand_view, "field 'newhandView' and method 'onViewClicked'");
    target.newhandView = finder.castView(view, R.id.newhand_view, "field 'newhandView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.economic_calendar_view, "field 'economicCalendarView' and method 'onViewClicked'");
    target.economicCalendarView = finder.castView(view, R.id.economic_calendar_view, "field 'economicCalendarView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhidian_view, "field 'zhidianView'");
    target.zhidianView = finder.castView(view, R.id.zhidian_view, "field 'zhidianView'");
    view = finder.findRequiredView(source, R.id.middle_ads, "field 'middleAds' and method 'activityView'");
    target.middleAds = finder.castView(view, R.id.middle_ads, "field 'middleAds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.activityView();
      }
    });
    view = finder.findRequiredView(source, R.id.flash_time_tv, "field 'flashTimeTv'");
    target.flashTimeTv = finder.castView(view, R.id.flash_time_tv, "field 'flashTimeTv'");
    view = finder.findRequiredView(source, R.id.connect_tv, "field 'connectTv'");
    target.connectTv = finder.castView(view, R.id.connect_tv, "field 'connectTv'");
    view = finder.findRequiredView(source, R.id.news_flash, "field 'newsFlash'");
    target.newsFlash = finder.castView(view, R.id.news_flash, "field 'newsFlash'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'noticeView'");
    target.noticeView = finder.castView(view, R.id.notice_view, "field 'noticeView'");
    view = finder.findRequiredView(source, R.id.icon_kuaixun, "field 'iconKuaixun'");
    target.iconKuaixun = finder.castView(view, R.id.icon_kuaixun, "field 'iconKuaixun'");
    view = finder.findRequiredView(source, R.id.middle_view, "field 'middleView'");
    // middleView is declared as a plain View, so no cast is needed; hotActivityView at the end is
    // handled the same way.
    target.middleView = view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.more_tv, "field 'moreTv' and method 'onViewClicked'");
    target.moreTv = finder.castView(view, R.id.more_tv, "field 'moreTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hold_listview, "field 'holdListview'");
    target.holdListview = finder.castView(view, R.id.hold_listview, "field 'holdListview'");
    view = finder.findRequiredView(source, R.id.home_hold_view, "field 'homeHoldView'");
    target.homeHoldView = finder.castView(view, R.id.home_hold_view, "field 'homeHoldView'");
    view = finder.findRequiredView(source, R.id.home_login_btn, "field 'homeLoginBtn' and method 'onViewClicked'");
    target.homeLoginBtn = finder.castView(view, R.id.home_login_btn, "field 'homeLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // This calls the no-argument overload, which opens the login screen, not the id switch
        // used by the other onViewClicked bindings.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.home_login_view, "field 'homeLoginView'");
    target.homeLoginView = finder.castView(view, R.id.home_login_view, "field 'homeLoginView'");
    view = finder.findRequiredView(source, R.id.hot_activity_view, "field 'hotActivityView'");
    target.hotActivityView = view;
  }

  /**
   * Clears every field that bind set, so the target no longer refers to these views. The click
   * listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.kuaixunIcon = null;
    target.marquee = null;
    target.rlRobOrder = null;
    target.homeProductBanner = null;
    target.newsTitleTv = null;
    target.zhiboView = null;
    target.shimmerViewContainer = null;
    target.newhandView = null;
    target.economicCalendarView = null;
    target.zhidianView = null;
    target.middleAds = null;
    target.flashTimeTv = null;
    target.connectTv = null;
    target.newsFlash = null;
    target.noticeView = null;
    target.iconKuaixun = null;
    target.middleView = null;
    target.titleTv = null;
    target.moreTv = null;
    target.holdListview = null;
    target.homeHoldView = null;
    target.homeLoginBtn = null;
    target.homeLoginView = null;
    target.hotActivityView = null;
  }
}
