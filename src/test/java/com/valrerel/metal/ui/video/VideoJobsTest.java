/*
 * Robolectric test that drives the live-video screen through the Phone helper, with the stub
 * backend started before each test and TestHost reset after it. From the home screen it taps the
 * live tile, then checks that the VideoView was given the backend's stream path and started, and
 * that the two tabs carry their labels. It then checks that fullscreen hides the bottom bar and
 * requests landscape, and that back leaves fullscreen while keeping the same activity on top.
 * Finally it checks that the pause button stops playback and that each trade button opens the
 * product detail.
 */
package com.valrerel.metal.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.VideoView;

import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import stub.start.Phone;

/** The live room: the stream of the home tile, its tabs, fullscreen and back, the trade buttons. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    @Test
    public void liveRoomPlaysTheTilesStreamGoesFullscreenAndBackAndOpensTrading() {
        Phone p = TestHost.phone;
        TestHost.home();
        p.tap("zhibo_view");
        // The cast assumes the tap put VideoActivity on top; anything else fails the test here
        // with a ClassCastException.
        VideoActivity video = (VideoActivity) p.top();
        VideoView view = video.findViewById(R.id.videoView);
        // the tile's stream, stored under live_url, playing
        assertEquals(TestHost.backend.url() + "live/room1.m3u8", shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        TabLayout tabs = video.findViewById(R.id.tabs);
        assertEquals("直播", tabs.getTabAt(0).getText().toString());
        assertEquals("互动", tabs.getTabAt(1).getText().toString());

        View bottom = video.findViewById(R.id.bottom_layout);
        p.tap("全屏");
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        // While fullscreen, back must only restore the normal layout, so the same activity
        // instance has to stay on top and the bottom bar must be shown again.
        p.back();
        assertTrue(p.top() == video);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        p.tap("暂停");
        assertFalse(view.isPlaying());

        p.tap("buy_to_open_img");
        assertTrue(p.top() instanceof ProductsDetailActivity);
        p.back();
        p.tap("close_out_img");
        assertTrue(p.top() instanceof ProductsDetailActivity);
        p.back();
        // The second back in a row is aimed at the live room itself; nothing after it asserts
        // where it lands.
        p.back();
        p.waitFor(0.5);
    }
}
