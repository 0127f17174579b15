/*
 * Connects VideoActivity to its layout. bind finds each required view in source through the
 * finder, casts it to the field's type and stores it on the target. It then gives two image views
 * debounced click listeners, and both listeners call target.onViewClicked with the clicked view.
 * unbind clears only the three view fields, so the click listeners stay on their views.
 */
package com.valrerel.metal.ui.video;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class VideoActivity$$ViewBinder<T extends com.valrerel.metal.ui.video.VideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so the layout
        // must contain every id bound here.
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.media_controller, "field 'mediaController'");
        target.mediaController = finder.castView(view, R.id.media_controller, "field 'mediaController'");
        view = finder.findRequiredView(source, R.id.buy_to_open_img, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.close_out_img, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tabs = null;
        target.videoView = null;
        target.mediaController = null;
    }
}
