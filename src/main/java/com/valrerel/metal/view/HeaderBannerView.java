/*
 * Builds an ad banner from a ViewPager and a row of indicator dots, sized from the screen width.
 * getView must run first: it inflates the layout, sets the pager and dot-container fields,
 * installs the adapter and page listener, loads the list and starts the loop. dealWithTheView
 * swaps the data later. A Handler message every 4 seconds advances one page until
 * removeBannerLoopMessage cancels it or fewer than two ads remain. The adapter and the dots both
 * read adsList, which holds the caller's list itself.
 */
package com.valrerel.metal.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.DeviceUtils;
import com.valrerel.metal.R;
import com.valrerel.metal.entity.IndexAds;
import com.valrerel.metal.utils.DensityUtil;
import com.valrerel.metal.utils.JumpUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：高度 = 屏幕宽 × ratio。加到 ListView 时作为列表头，加到其他布局时替换其中的内容。
 * 点一张广告跳到它的链接；有本地图片（resId）时显示本地图片。
 */
public class HeaderBannerView {
    private static final int BANNER_TYPE = 0;
    private static final int BANNER_TIME = 4000;

    private Activity mActivity;
    private float ratio;
    private ViewPager vpBanner;
    private LinearLayout llIndexContainer;
    private List<IndexAds> adsList = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so build
     * the banner on the UI thread. With 3 ads, page 2 moves to (2 + 1) % 3 = 0, wrapping back to
     * the first page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BANNER_TYPE && adsList.size() > 1) {
                vpBanner.setCurrentItem((vpBanner.getCurrentItem() + 1) % adsList.size());
                enqueueBannerLoopMessage();
            }
        }
    };

    public HeaderBannerView(Activity activity, float ratio) {
        this.mActivity = activity;
        this.ratio = ratio;
    }

    public void getView(List<IndexAds> list, ViewGroup parent) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.header_ads_banner, parent, false);
        // For example, a screen 1080px wide and a ratio of 0.4 give a banner 432px tall.
        int height = (int) (DeviceUtils.getDisplay(mActivity).widthPixels * ratio);
        if (parent instanceof ListView) {
            // A list header needs AbsListView.LayoutParams, and it is added as a row that cannot
            // be selected.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            ((ListView) parent).addHeaderView(view, null, false);
        } else {
            // Any existing children of a non-list parent are dropped, so the banner fills that
            // parent alone.
            parent.removeAllViews();
            parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        vpBanner = (ViewPager) view.findViewById(R.id.ads_pager);
        llIndexContainer = (LinearLayout) view.findViewById(R.id.ads_index_container);
        vpBanner.setAdapter(adapter);
        vpBanner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < llIndexContainer.getChildCount(); i++) {
                    llIndexContainer.getChildAt(i).setEnabled(i == position);
                }
            }
        });
        dealWithTheView(list);
        enqueueBannerLoopMessage();
    }

    /**
     * 换一组广告，从第一张开始
     */
    public void dealWithTheView(List<IndexAds> list) {
        // A null list becomes an empty one, which means zero pages and no dots.
        adsList = list == null ? new ArrayList<IndexAds>() : list;
        adapter.notifyDataSetChanged();
        llIndexContainer.removeAllViews();
        // Dots appear only for two or more ads. Each is a 6dp square with a 4dp left gap, and only
        // the first starts enabled, to match page 0.
        if (adsList.size() > 1) {
            for (int i = 0; i < adsList.size(); i++) {
                ImageView iv = new ImageView(mActivity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(mActivity, 6), DensityUtil.dip2px(mActivity, 6));
                lp.leftMargin = DensityUtil.dip2px(mActivity, 4);
                iv.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);
                iv.setEnabled(i == 0);
                llIndexContainer.addView(iv, lp);
            }
        }
        vpBanner.setCurrentItem(0, false);
    }

    public void enqueueBannerLoopMessage() {
        // Clearing any pending message first keeps at most one advance scheduled, so repeated
        // calls do not speed up the rotation.
        removeBannerLoopMessage();
        if (adsList.size() > 1) {
            mHandler.sendEmptyMessageDelayed(BANNER_TYPE, BANNER_TIME);
        }
    }

    public void removeBannerLoopMessage() {
        mHandler.removeMessages(BANNER_TYPE);
    }

    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return adsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager treat every existing page as gone on a data change, so
            // notifyDataSetChanged rebuilds all pages from the current list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final IndexAds ads = adsList.get(position);
            ImageView iv = new ImageView(mActivity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A non-zero local resource id wins over the image URL, and with neither set the page
            // stays blank. While Picasso loads an image, the placeholder drawable is shown.
            if (ads.getResId() != 0) {
                iv.setImageResource(ads.getResId());
            } else if (!TextUtils.isEmpty(ads.getImgUrl())) {
                Picasso.with(mActivity).load(ads.getImgUrl()).placeholder(R.drawable.url_image_failed).into(iv);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUrlUtil.jumpUrl(mActivity, ads.getLinkUrl());
                }
            });
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
}
