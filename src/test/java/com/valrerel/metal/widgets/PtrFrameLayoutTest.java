/*
 * Robolectric tests for PtrFrameLayout driven by a PtrDefaultHandler2. A plain View is the frame's
 * only child, the frame is laid out at 480×800, and synthetic touch gestures drive it. The handler
 * writes "refresh " or "more " into calls, so each test checks with a single string comparison
 * which callbacks fired and in what order. After a gesture, settle lets the frame's posted work
 * run and lays the frame out again, so that content.getTop() shows the offset. The tests expect a
 * positive top while a refresh is held, a negative top during load more, and zero once the frame
 * is back at rest.
 */
package com.valrerel.metal.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valrerel.metal.widgets.ptr.PtrDefaultHandler2;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lists' pull to refresh and pull to load more (holdings, vouchers, account history, calendar). */
@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {
    private PtrFrameLayout frame;
    private View content;
    /**
     * JUnit makes a new instance for each test, so calls and atTop start fresh in every test.
     */
    private final StringBuilder calls = new StringBuilder();
    /**
     * Read by the handler on each check, so changing it mid-test affects only the gestures that
     * follow.
     */
    private boolean atTop = true;

    @Before
    public void setUp() {
        frame = new PtrFrameLayout(RuntimeEnvironment.getApplication());
        content = new View(frame.getContext());
        frame.addView(content);
        frame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View c, View header) {
                // Both must hold, so the flag can block a refresh even where the default check
                // would allow it.
                return atTop && super.checkCanDoRefresh(f, c, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                calls.append("refresh ");
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout f) {
                calls.append("more ");
            }
        });
        layout();
    }

    private void layout() {
        frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 480, 800);
    }

    /**
     * Sends a down, ten evenly spaced moves and an up, all at x=100 and one millisecond apart in
     * event time; for drag(100, 500) the moves land at 140, 180, and so on up to 500.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private void settle() {
        // idleFor advances Robolectric's clock and runs the main-looper tasks due within 500 ms;
        // the offset assertions depend on that being long enough for the frame to finish moving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        layout();
    }

    @Test
    public void pullDownRefreshesUntilRefreshComplete() {
        drag(100, 500);
        assertEquals("refresh ", calls.toString());
        assertTrue(frame.isRefreshing());
        settle();
        assertTrue(content.getTop() > 0);

        drag(100, 500);
        assertEquals("a refresh under way takes no second pull", "refresh ", calls.toString());

        frame.refreshComplete();
        settle();
        assertFalse(frame.isRefreshing());
        assertEquals(0, content.getTop());
    }

    @Test
    public void pullUpAtTheEndLoadsMore() {
        // The pull up from 500 to 100 mirrors the refresh pull and must reach onLoadMoreBegin
        // instead.
        drag(500, 100);
        assertEquals("more ", calls.toString());
        settle();
        assertTrue(content.getTop() < 0);
        // refreshComplete also ends the load more: after it the content must be back at top 0.
        frame.refreshComplete();
        settle();
        assertEquals(0, content.getTop());
    }

    @Test
    public void shortPullOrContentNotAtTopDoesNothing() {
        // A 50 px pull in 5 px moves must stay below the trigger. Nothing is asserted between the
        // two drags, so both gestures must leave calls empty.
        drag(100, 150);
        // With atTop false, the handler refuses the long pull below, even though the default check
        // alone might accept it.
        atTop = false;
        drag(100, 500);
        settle();
        assertEquals("", calls.toString());
        assertEquals(0, content.getTop());
    }
}
