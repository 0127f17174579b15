/*
 * Connects MyFragment's annotated view fields and click methods to the views of an inflated
 * layout, and later disconnects them. bind is given a Finder and a source object. For each id it
 * looks the view up in source, casts it to the field's declared type and stores it on the target.
 * For ids that carry a click method, it also attaches a listener that calls back into the target.
 * unbind only nulls the fields that bind filled, so bind must run before target code touches these
 * fields and unbind after their last use.
 */
package com.valrerel.metal.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.metal.R;

/**
 * The type bound lets this binder serve MyFragment or a subclass of it. Each assignment writes a
 * package-visible field of the target directly, so those fields must stay non-private for this
 * class to compile.
 */
public class MyFragment$$ViewBinder<T extends com.valrerel.metal.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures the final target, not this
    // variable, so reassigning view does not change which method an earlier listener calls.
    View view;
    // statusBar is declared as a plain View, so it is stored without castView; MyFragment later
    // resizes it.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.avater, "field 'avater'");
    // castView casts to the field's type, ImageView here. If the view at this id has another type,
    // binding fails at this point with the quoted description.
    target.avater = finder.castView(view, R.id.avater, "field 'avater'");
    view = finder.findRequiredView(source, R.id.name, "field 'name' and method 'personCenter'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts to the
    // main thread has run. A quick double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.personCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.top_relative_layout, "field 'topRelativeLayout' and method 'onTopRelativeLayoutViewClicked'");
    target.topRelativeLayout = finder.castView(view, R.id.top_relative_layout, "field 'topRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onTopRelativeLayoutViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.guoli_avater, "field 'guoliAvater'");
    target.guoliAvater = finder.castView(view, R.id.guoli_avater, "field 'guoliAvater'");
    view = finder.findRequiredView(source, R.id.guoli_name, "field 'guoliName'");
    target.guoliName = finder.castView(view, R.id.guoli_name, "field 'guoliName'");
    view = finder.findRequiredView(source, R.id.guoli_mobile, "field 'guoliMobile'");
    target.guoliMobile = finder.castView(view, R.id.guoli_mobile, "field 'guoliMobile'");
    view = finder.findRequiredView(source, R.id.guoli_relative_layout, "field 'guoliRelativeLayout' and method 'openGLAccount'");
    target.guoliRelativeLayout = finder.castView(view, R.id.guoli_relative_layout, "field 'guoliRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.openGLAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.gl_metal_avater, "field 'glMetalAvater'");
    target.glMetalAvater = finder.castView(view, R.id.gl_metal_avater, "field 'glMetalAvater'");
    view = finder.findRequiredView(source, R.id.gl_metal_name, "field 'glMetalName'");
    target.glMetalName = finder.castView(view, R.id.gl_metal_name, "field 'glMetalName'");
    view = finder.findRequiredView(source, R.id.gl_metal_mobile, "field 'glMetalMobile'");
    target.glMetalMobile = finder.castView(view, R.id.gl_metal_mobile, "field 'glMetalMobile'");
    view = finder.findRequiredView(source, R.id.gl_metal_relative_layout, "field 'glMetalRelativeLayout' and method 'openGLMetalAccount'");
    target.glMetalRelativeLayout = finder.castView(view, R.id.gl_metal_relative_layout, "field 'glMetalRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.openGLMetalAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.coin_store_view, "field 'coinStoreView' and method 'coinStoreViewClick'");
    target.coinStoreView = finder.castView(view, R.id.coin_store_view, "field 'coinStoreView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.coinStoreViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_view, "field 'weixinView'");
    target.weixinView = finder.castView(view, R.id.weixin_view, "field 'weixinView'");
    // The field and the click method are both named qqView. Java keeps fields and methods apart,
    // so target.qqView receives the layout and target.qqView() calls the handler.
    view = finder.findRequiredView(source, R.id.qq_view, "field 'qqView' and method 'qqView'");
    target.qqView = finder.castView(view, R.id.qq_view, "field 'qqView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.qqView();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_friends_view, "field 'inviteFriendsView' and method 'inviteFriendsViewClick'");
    target.inviteFriendsView = finder.castView(view, R.id.invite_friends_view, "field 'inviteFriendsView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.inviteFriendsViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.help_view, "field 'helpView' and method 'onHelpViewClicked'");
    target.helpView = finder.castView(view, R.id.help_view, "field 'helpView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onHelpViewClicked();
      }
    });
    // exit_view calls the no-argument onViewClicked. my_hold_view, my_voucher_view and
    // close_out_view below pass the clicked view to the overload that takes a View. Changing
    // either signature changes which of these calls compiles.
    view = finder.findRequiredView(source, R.id.exit_view, "field 'exitView' and method 'onViewClicked'");
    target.exitView = finder.castView(view, R.id.exit_view, "field 'exitView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.my_hold_view, "field 'myHoldView' and method 'onViewClicked'");
    target.myHoldView = finder.castView(view, R.id.my_hold_view, "field 'myHoldView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // p0 is the clicked view; the target switches on its id to tell apart the three views that
        // share this handler.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_voucher_view, "field 'myVoucherView' and method 'onViewClicked'");
    target.myVoucherView = finder.castView(view, R.id.my_voucher_view, "field 'myVoucherView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // myHoldAndVoucherView has no click method; it is bound only so MyFragment can hide it.
    view = finder.findRequiredView(source, R.id.my_hold_and_voucher_view, "field 'myHoldAndVoucherView'");
    target.myHoldAndVoucherView = finder.castView(view, R.id.my_hold_and_voucher_view, "field 'myHoldAndVoucherView'");
    view = finder.findRequiredView(source, R.id.versions_view, "field 'versionsView' and method 'onVersionsViewClicked'");
    target.versionsView = finder.castView(view, R.id.versions_view, "field 'versionsView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onVersionsViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.about_view, "field 'aboutView' and method 'onAboutViewClicked'");
    target.aboutView = finder.castView(view, R.id.about_view, "field 'aboutView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAboutViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.guide_view_1, "field 'guideView1' and method 'guideView1Click'");
    target.guideView1 = finder.castView(view, R.id.guide_view_1, "field 'guideView1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.guideView1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.guide_view_2, "field 'guideView2' and method 'guideView2Click'");
    target.guideView2 = finder.castView(view, R.id.guide_view_2, "field 'guideView2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.guideView2Click();
      }
    });
    view = finder.findRequiredView(source, R.id.second_line_view, "field 'secondLineView'");
    target.secondLineView = finder.castView(view, R.id.second_line_view, "field 'secondLineView'");
    // sign_in_tv and close_out_view have click methods but no fields. bind only looks them up to
    // attach listeners, and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.sign_in_tv, "method 'onSignInViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSignInViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.close_out_view, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all 27 fields that bind set, so the target holds no references to the views. The click
   * listeners attached in bind are not removed and stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.avater = null;
    target.name = null;
    target.mobile = null;
    target.topRelativeLayout = null;
    target.guoliAvater = null;
    target.guoliName = null;
    target.guoliMobile = null;
    target.guoliRelativeLayout = null;
    target.glMetalAvater = null;
    target.glMetalName = null;
    target.glMetalMobile = null;
    target.glMetalRelativeLayout = null;
    target.coinStoreView = null;
    target.weixinView = null;
    target.qqView = null;
    target.inviteFriendsView = null;
    target.helpView = null;
    target.exitView = null;
    target.myHoldView = null;
    target.myVoucherView = null;
    target.myHoldAndVoucherView = null;
    target.versionsView = null;
    target.aboutView = null;
    target.guideView1 = null;
    target.guideView2 = null;
    target.secondLineView = null;
  }
}
