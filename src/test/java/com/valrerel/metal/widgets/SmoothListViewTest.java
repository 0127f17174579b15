/*
 * Robolectric test for SmoothListView's two listener callbacks, driven by synthetic drags on a
 * two-row list laid out at 480×800. The listener appends "refresh " or "more " to calls, so one
 * string comparison checks both which callbacks fired and how often. The list is never attached to
 * a window. For that reason, drag lays it out again after every move and after the up, and the
 * test lays it out after stopRefresh. The test then checks that the pull up reaches onLoadMore
 * only while load-more is enabled.
 */
package com.valrerel.metal.widgets;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.valrerel.metal.widgets.SmoothListView.SmoothListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home news list: pull down to reload, pull up at the end for the next page while load-more is on. */
@RunWith(RobolectricTestRunner.class)
public class SmoothListViewTest {
    private SmoothListView listView;
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() {
        listView = new SmoothListView(RuntimeEnvironment.getApplication(), null);
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        listView.setSmoothListViewListener(new SmoothListView.ISmoothListViewListener() {
            @Override
            public void onRefresh() {
                calls.append("refresh ");
            }

            @Override
            public void onLoadMore() {
                calls.append("more ");
            }
        });
        layout();
    }

    private void layout() {
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // For drag(100, 500) the moves land at 140, 180, and so on up to 500, each one
            // millisecond later in event time than the one before.
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
            layout();
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, toY, 0));
        layout();
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMoreOnlyWhenEnabled() {
        drag(100, 500);
        drag(100, 500);
        assertEquals("one refresh until stopRefresh", "refresh ", calls.toString());
        // Ends the refresh started by the first drag; the layout that follows positions the list
        // again before the pull-up gestures.
        listView.stopRefresh();
        layout();

        listView.setLoadMoreEnable(false);
        // The pull up from 700 to 100 is made on two rows that fit on the screen, so there is
        // nothing below to scroll. With load-more off, this pull must add nothing to calls.
        drag(700, 100);
        assertEquals("refresh ", calls.toString());
        listView.setLoadMoreEnable(true);
        // The same gesture after enabling must call onLoadMore exactly once, after the earlier
        // refresh.
        drag(700, 100);
        assertEquals("refresh more ", calls.toString());
    }
}
