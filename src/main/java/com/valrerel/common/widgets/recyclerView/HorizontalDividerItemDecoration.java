/*
 * Draws a divider under each item of a vertical RecyclerView. getItemOffsets reserves the divider
 * height below every row, and onDraw paints the drawable in that gap across the width inside the
 * padding. The Builder loads the drawable from a resource.
 */
package com.valrerel.common.widgets.recyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分隔线：每一行下面画一条 drawable，高度取 drawable 的高度（没有时 1px）
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    private final int height;

    private HorizontalDividerItemDecoration(Drawable divider) {
        this.divider = divider;
        // A drawable without an intrinsic height, such as a plain colour drawable, reports -1,
        // which gives a 1px line.
        this.height = Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This also applies to the last row, so the list ends with a gap of the same height.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding the translation keeps the line attached to a row while it animates.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height);
            divider.draw(c);
        }
    }

    public static class Builder {

        private final Context context;

        private Drawable drawable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder drawable(int drawableRes) {
            drawable = context.getResources().getDrawable(drawableRes);
            return this;
        }

        /**
         * drawable must be called first, because the constructor reads the drawable's height.
         */
        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(drawable);
        }
    }
}
