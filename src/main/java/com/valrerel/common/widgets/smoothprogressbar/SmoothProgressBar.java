/*
 * A horizontal-style ProgressBar created from layout XML. progressiveStart resets the progress to
 * 0 and makes the bar visible.
 */
package com.valrerel.common.widgets.smoothprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 细长的横向进度条（网页加载、下载进度）
 */
public class SmoothProgressBar extends ProgressBar {

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute as the default style makes the bar draw as a
        // horizontal bar.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * 从 0 开始显示进度
     */
    public void progressiveStart() {
        setProgress(0);
        setVisibility(VISIBLE);
    }
}
