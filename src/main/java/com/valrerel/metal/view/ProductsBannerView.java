/*
 * Shows a paged banner of product groups that advances itself on a timer. render turns each inner
 * list into a ProductItemView page, hands the pages to the pager adapter, adds one indicator dot
 * per real banner and starts the auto-advance. A later render with the same page count only
 * re-renders the existing pages. A Handler message loop moves the pager forward, a page listener
 * moves the enabled dot, and reflection fixes the scroll animation's duration.
 */
package com.valrerel.metal.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valrerel.metal.R;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.utils.DensityUtil;
import com.valrerel.metal.utils.LogUtils;
import com.valrerel.metal.view.headerbanner.FixedSpeedScroller;
import com.valrerel.metal.view.headerbanner.ProductsBannerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProductsBannerView extends RelativeLayout {
    /**
     * Message code for the auto-advance; enqueue removes any pending one before sending, so at
     * most one is queued.
     */
    private static final int BANNER_TYPE = 0;
    private static final int BANNER_TIME = 8000;

    @Bind(R.id.vp_banner)
    ViewPager vpBanner;
    @Bind(R.id.ll_index_container)
    LinearLayout llIndexContainer;
    @Bind(R.id.rl_banner)
    RelativeLayout rlBanner;

    private View itemView;

    private ProductsBannerAdapter adapter;
    private List<ProductItemView> ivList;
    /**
     * Each advance message moves one page forward and schedules the next, so the loop runs until
     * removeBannerLoopMessage clears the pending message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == BANNER_TYPE) {
                vpBanner.setCurrentItem(vpBanner.getCurrentItem() + 1);
                enqueueBannerLoopMessage();
            }
        }
    };
    private Context context;
    /**
     * Banner count before any duplication; the dots and the page-to-dot modulo use it rather than
     * the page count.
     */
    private int bannerCount;

    public ProductsBannerView(Activity context) {
        super(context);
        this.context = context;
        initView();
        ivList = new ArrayList<>();
    }


    private void initView() {
        // Inflates with this view as parent so the banner children become its children and
        // ButterKnife.bind can find them.
        itemView = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.header_banner_layout, this);
        ButterKnife.bind(this);
    }

    public void render(List<List<ProductsBean>> list) {
        bannerCount = list.size();

        // With exactly two banners the caller's list is doubled in place, A,B becoming A,B,A,B:
        // four pages while bannerCount stays 2, so page 3 maps to dot 3 % 2 = 1.
        if (bannerCount == 2) {
            list.addAll(list);
        }

        // The existing pages are reused only when an adapter exists and the new list has as many
        // pages as ivList; otherwise every page, dot and listener is rebuilt.
        if (adapter != null && ivList != null
                && ivList.size() != 0
                && (ivList == null || ivList.size() <= 0
                || ivList.size() == list.size())) {
            for (int i = 0; i < list.size(); i++) {
                List<ProductsBean> products = list.get(i);
                ivList.get(i).render(products);
            }
            adapter.notifyDataSetChanged();
        } else {
            ivList.clear();
            createImageViews(list);
            adapter = new ProductsBannerAdapter(ivList);
            vpBanner.setAdapter(adapter);
            addIndicatorImageViews();
            setViewPagerChangeListener();
            controlViewPagerSpeed(vpBanner, 500);
            // enqueue replaces any pending advance, so repeated renders do not stack timers.
            enqueueBannerLoopMessage();
        }
    }


    private void createImageViews(List<List<ProductsBean>> list) {

        for (int i = 0; i < list.size(); i++) {
            final List<ProductsBean> products = list.get(i);
            ProductItemView productItemView = ProductItemView.build(context);

            productItemView.render(products);

            ivList.add(productItemView);
        }
    }

    private void addIndicatorImageViews() {

        llIndexContainer.removeAllViews();

        // A single banner gets no dots, which also keeps the page listener's guard false.
        if (bannerCount >= 2) {
            for (int i = 0; i < bannerCount; i++) {
                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(context, 6),
                        DensityUtil.dip2px(context, 6));
                iv.setLayoutParams(lp);

                iv.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);
                // Only the first dot starts enabled; the enabled state is what marks the current
                // page.
                iv.setEnabled(false);

                if (i == 0) {
                    iv.setEnabled(true);
                }

                llIndexContainer.addView(iv);
            }
        }
    }

    private void setViewPagerChangeListener() {
        // A new set of pages replaces the listener of the old one.
        vpBanner.clearOnPageChangeListeners();
        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (llIndexContainer.getChildCount() != 0 && ivList != null && ivList.size() > 0) {
                    // Maps the page back to its banner, e.g. page 2 of a doubled two-banner list
                    // gives dot 0.
                    int newPosition = position % bannerCount;

                    for (int i = 0; i < bannerCount; i++) {
                        llIndexContainer.getChildAt(i).setEnabled(false);
                        if (i == newPosition) {
                            llIndexContainer.getChildAt(i).setEnabled(true);
                        }
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    public void enqueueBannerLoopMessage() {
        // With zero or one page there is nothing to advance to, so no loop starts.
        if (ivList != null && ivList.size() > 1) {
            removeBannerLoopMessage();
            mHandler.sendEmptyMessageDelayed(BANNER_TYPE, BANNER_TIME);
        }
    }

    public void removeBannerLoopMessage() {
        if (mHandler.hasMessages(BANNER_TYPE)) {
            mHandler.removeMessages(BANNER_TYPE);
        }
    }

    /**
     * Swaps ViewPager's private mScroller field for a FixedSpeedScroller with the given duration;
     * if the field cannot be found or set, the error is logged and the pager keeps its own
     * scroller.
     */
    private void controlViewPagerSpeed(ViewPager viewPager, int speedTimeMillis) {
        //为了调整头部banner滚动速度
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
            FixedSpeedScroller scroller = new FixedSpeedScroller(context, sInterpolator);
            scroller.setDuration(speedTimeMillis);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }


}
