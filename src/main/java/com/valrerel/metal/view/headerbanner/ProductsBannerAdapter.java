/*
 * Pager adapter that reuses a fixed list of views across a very large page count. When a page
 * needs a view, instantiateItem takes it from its old parent, and the adapter records which page
 * each view last served so that destroy calls for stale pages leave the view in place.
 */
package com.valrerel.metal.view.headerbanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valrerel.metal.view.ProductItemView;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品价格轮播：页数取得很大，第 position 页显示 position % 页数 的视图，可以一直往后翻
 */
public class ProductsBannerAdapter extends PagerAdapter {

    private List<ProductItemView> ivList;

    /**
     * 每个视图当前显示在哪一页；同一视图被别的页拿走后，旧页销毁时不再移除它
     */
    private final Map<View, Integer> positions = new IdentityHashMap<>();

    public ProductsBannerAdapter(List<ProductItemView> ivList) {
        this.ivList = ivList;
    }

    @Override
    public int getCount() {
        // With one view or none, the real size is used and paging does not run on endlessly. With
        // 3 views the count is 1073741823, and page 7 shows view 7 % 3 = 1.
        return ivList.size() > 1 ? Integer.MAX_VALUE / 2 : ivList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = ivList.get(position % ivList.size());
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        positions.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Integer current = positions.get(object);
        // Pages 4 and 7 both use view 1. If page 7 claimed it first, destroying page 4 finds 7
        // recorded and skips the removal.
        if (current != null && current == position) {
            container.removeView((View) object);
            positions.remove(object);
        }
    }
}
