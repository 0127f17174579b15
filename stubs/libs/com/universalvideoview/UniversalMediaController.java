// Stand-in for universalvideoview's controller bar (com.universalvideoview.UniversalMediaController):
// a layer over the player with the title at the top and two buttons at the bottom, 暂停/播放 and
// 全屏/退出全屏, that drive the UniversalVideoView it is given.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The library's controller inflates a layout with a seek bar and play times and hides itself after
 * a delay, but this stub has only the title and two text buttons, always shown.
 */
public class UniversalMediaController extends FrameLayout implements View.OnClickListener {
    private final TextView mTitle;
    private final TextView mPlayButton;
    private final TextView mScaleButton;
    private UniversalVideoView mVideoView;

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitle = addText(Gravity.TOP | Gravity.LEFT);
        mPlayButton = addText(Gravity.BOTTOM | Gravity.LEFT);
        mScaleButton = addText(Gravity.BOTTOM | Gravity.RIGHT);
        mPlayButton.setOnClickListener(this);
        mScaleButton.setOnClickListener(this);
        update();
    }

    private TextView addText(int gravity) {
        TextView text = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0x80000000);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return text;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    void setVideoView(UniversalVideoView videoView) {
        mVideoView = videoView;
        update();
    }

    void update() {
        boolean playing = mVideoView != null && mVideoView.isPlaying();
        boolean fullscreen = mVideoView != null && mVideoView.mFullscreen;
        mPlayButton.setText(playing ? "暂停" : "播放");
        mScaleButton.setText(fullscreen ? "退出全屏" : "全屏");
    }

    @Override
    public void onClick(View v) {
        if (mVideoView == null) {
            return;
        }
        if (v == mPlayButton) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        } else {
            mVideoView.setFullscreen(!mVideoView.mFullscreen);
        }
    }
}
