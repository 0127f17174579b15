/*
 * Plays a live stream in a UniversalVideoView, with a tab strip and two buttons beneath it.
 * onCreate picks the stream address, binds the views, sizes the video box and starts playback. The
 * lifecycle methods save and restore the playback position through mSeekPosition. onScaleChange is
 * driven by the player and switches between a 16:9 box and full screen, hiding the bottom area and
 * the action bar while in full screen. isFullscreen and cachedHeight link that switch to
 * onBackPressed and to the return from full screen.
 */
package com.valrerel.metal.ui.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.metal.R;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;
import com.valrerel.metal.utils.SharedPreferencesUtil;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class VideoActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback {
    private static final String TAG = "VideoActivity";

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";

    /**
     * Because this field is static, a value replaced from preferences in onCreate stays in place
     * for later instances in the same process until it is replaced again.
     */
    private static String VIDEO_URL = "http://live-hls.example/stream/live.m3u8";

    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.videoView)
    UniversalVideoView videoView;

    @Bind(R.id.media_controller)
    UniversalMediaController mediaController;
    View mBottomLayout;
    View mVideoLayout;

    /**
     * Height of the video box in normal mode; it is set in the posted layout step and reused when
     * leaving full screen.
     */
    private int cachedHeight;
    private boolean isFullscreen;
    /**
     * Playback position saved by onPause or restored from saved state; zero means there is nothing
     * to resume.
     */
    private int mSeekPosition;

    /**
     * Starts this screen from any context without passing any extras.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A non-empty live_url preference replaces the stream address, while an empty or missing
        // value keeps the current one.
        String url = SharedPreferencesUtil.getInstance().getString("live_url");
        if(!TextUtils.isEmpty(url)){
            VIDEO_URL = url;
        }

        mVideoLayout = findViewById(R.id.video_layout);
        mBottomLayout = findViewById(R.id.bottom_layout);

        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);

        // Must run after mVideoLayout is found, because the posted task measures that view.
        setVideoAreaSize();

        videoView.setVideoViewCallback(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "onCompletion ");
            }
        });
        mediaController.setTitle("解盘直播间");

        videoView.start();

        // Each string in the video_menu array becomes one tab, added in array order.
        String[] arr = getResources().getStringArray(R.array.video_menu);
        for(int i=0;i<arr.length;i++) {
            TabLayout.Tab tab = tabs.newTab().setText(arr[i]);
            tabs.addTab(tab);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
        // The position is kept only while the player is playing, so a paused or unprepared player
        // leaves mSeekPosition as it was.
        if (videoView != null && videoView.isPlaying()) {
            mSeekPosition = videoView.getCurrentPosition();
            Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback stopped in onPause goes on from where it was.
        if (mSeekPosition > 0) {
            videoView.seekTo(mSeekPosition);
            videoView.start();
            // Reset so that a later resume without a new pause does not seek back to the same
            // point again.
            mSeekPosition = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.suspend();
        }
    }

    private void setVideoAreaSize() {
        // Posted so the work runs after the layout pass, when getWidth returns the measured width
        // rather than zero.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                // Keeps a 720:405 (16:9) ratio: a width of 1080 gives 1080 * 405 / 720 = 607.5,
                // which is truncated to 607.
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);

                // The stream address is handed to the player only here, after the box has been
                // given its size.
                videoView.setVideoPath(VIDEO_URL);
                videoView.requestFocus();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        // Stores mSeekPosition, the value saved at pause; the current position is only logged.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // getInt yields 0 when the key is absent, which onResume treats as nothing to resume.
        mSeekPosition = outState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
    }

    /**
     * Called by UniversalVideoView when it enters or leaves full screen; the flag is kept so
     * onBackPressed can use it.
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Returns the box to the height computed in setVideoAreaSize.
            layoutParams.height = this.cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.VISIBLE);
        }

        // The action bar is shown only outside full screen.
        switchTitleBar(!isFullscreen);
    }

    private void switchTitleBar(boolean show) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) { // Video pause
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) { // Video start/continue play
        Log.d(TAG, "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {// stream start loading
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {// stream end loading
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only asks the player to leave full screen; otherwise the default
        // back behaviour runs.
        if (this.isFullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.buy_to_open_img, R.id.close_out_img})
    public void onViewClicked(View view) {
        // Both buttons open ProductsDetailActivity with an empty string argument; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.buy_to_open_img:
                ProductsDetailActivity.invoke(this, "");
                break;
            case R.id.close_out_img:
                ProductsDetailActivity.invoke(this, "");
                break;
        }
    }
}
