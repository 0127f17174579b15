// Stand-in for universalvideoview's player view (com.universalvideoview.UniversalVideoView). It is
// Android's own VideoView (path, start, pause, suspend, position, completion come from it) with
// the library's additions: a UniversalMediaController, a callback for start, pause, buffering and
// fullscreen changes, and setFullscreen, which turns the screen to landscape and hides the status
// bar, or back, and tells the callback so the screen can lay itself out.
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * The library's view is a SurfaceView with its own MediaPlayer, not a VideoView.
 */
public class UniversalVideoView extends VideoView {
    private UniversalMediaController mMediaController;
    private VideoViewCallback mCallback;
    private MediaPlayer mPlayer;
    boolean mFullscreen;

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A prepared or info listener the app sets later replaces these, so mPlayer stays null and
        // buffering goes unreported; the library keeps the app's listeners separate from its own.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPlayer = mp;
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mCallback.onBufferingStart(mp);
                } else if (mCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mCallback.onBufferingEnd(mp);
                }
                return false;
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        mMediaController = controller;
        controller.setVideoView(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mCallback = callback;
    }

    @Override
    public void start() {
        super.start();
        // This runs even before the player is prepared, passing null; the library calls onStart
        // only once playback can begin.
        if (mCallback != null) {
            mCallback.onStart(mPlayer);
        }
        if (mMediaController != null) {
            mMediaController.update();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mCallback != null) {
            mCallback.onPause(mPlayer);
        }
        if (mMediaController != null) {
            mMediaController.update();
        }
    }

    public void setFullscreen(boolean fullscreen) {
        mFullscreen = fullscreen;
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (fullscreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (mCallback != null) {
            mCallback.onScaleChange(fullscreen);
        }
        if (mMediaController != null) {
            mMediaController.update();
        }
    }
}
