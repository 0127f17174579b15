/*
 * Launches on a first run, where the guide opens, and moves through its three-page pager by
 * swipes. button reports whether the start button btn_tiyan is shown; it is shown only on the last
 * page. Leaving the guide with back, or with a swipe past the last page, lets the splash go on to
 * home, and home waits for the pop-up ad over it and closes the ad with back.
 */
package com.valrerel.metal.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.ui.common.DialogActivity;
import com.valrerel.metal.ui.common.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.start.Phone;

/** The first run's guide: three pages, the button on the last; leaving it lets the splash go on. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    private static void home(Phone p) {
        // Reaching the pop-up ad shows that the splash went on past the guide.
        p.waitUntil("home, with the pop-up ad over it", () -> p.top() instanceof DialogActivity);
        p.back();
        p.waitFor(1);
    }

    private static boolean button(Phone p) {
        // isShown also needs every parent to be visible, so it is false while the last page is not
        // shown.
        return p.top().findViewById(R.id.btn_tiyan).isShown();
    }

    @Test
    public void threePagesTheButtonOnTheLastThenBackGoesOn() {
        Phone p = TestHost.phone;
        p.launch();
        ViewPager pager = p.top().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(button(p));
        p.swipe("viewPager", "left");
        assertEquals(1, pager.getCurrentItem());
        assertFalse(button(p));
        p.swipe("viewPager", "left");
        assertEquals(2, pager.getCurrentItem());
        assertTrue(button(p));
        // Going back to page 1 hides the button again.
        p.swipe("viewPager", "right");
        assertFalse(button(p));
        p.back();
        assertTrue(p.top().getClass().getSimpleName(), p.top() instanceof SplashActivity);
        home(p);
    }

    @Test
    public void aSwipeOnPastTheLastPageEndsTheGuideToo() {
        Phone p = TestHost.phone;
        p.launch();
        p.swipe("viewPager", "left");
        p.swipe("viewPager", "left");
        assertTrue(p.top() instanceof GuideActivity);
        // A third left swipe, on the last page, ends the guide without the button.
        p.swipe("viewPager", "left");
        home(p);
    }
}
