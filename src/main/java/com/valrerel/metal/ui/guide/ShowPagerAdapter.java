/*
 * Supplies three full-screen guide images to a ViewPager. Each page is a new ImageView that is
 * added to the container when the page is instantiated and removed when it is destroyed.
 */
package com.valrerel.metal.ui.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrerel.metal.R;

/**
 * 引导页的三张图
 */
public class ShowPagerAdapter extends PagerAdapter {

    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    private Context context;

    public ShowPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count follows PAGES, so positions 0 to 2 index the array directly.
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object that instantiateItem returns is the view itself, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(PAGES[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
