package com.valrerel.metal.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.adapter.FananceAdapter;
import com.valrerel.metal.entity.CalendarBean;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.start.Phone;

/** The finance calendar (a day's entries, the date row, pull to refresh) and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAndWebJobsTest {

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    /** Waits for the entries of the day `days` from today, and checks that they are all of that day. */
    private static void entriesOf(Phone p, int days) {
        String day = LocalDate.now().plusDays(days).toString();
        FananceAdapter adapter = (FananceAdapter) ((RecyclerView) p.top().findViewById(R.id.recycler_view)).getAdapter();
        p.waitUntil("the entries of " + day, () -> !adapter.getList().isEmpty() && adapter.getList().get(0).getPublishTime().startsWith(day));
        List<CalendarBean> entries = adapter.getList();
        for (CalendarBean entry : entries) {
            assertTrue(entry.getPublishTime(), entry.getPublishTime().startsWith(day));
        }
        assertEquals(entries.size() + 1, adapter.getItemCount());
    }

    @Test
    public void calendarShowsTodayAnotherDateFromTheRowAndRefreshes() {
        Phone p = TestHost.phone;
        TestHost.home();
        p.tap("economic_calendar_view");
        assertEquals("财经日历", ((TextView) p.top().findViewById(R.id.title_view)).getText().toString());
        entriesOf(p, 0);
        p.tap("明天");
        entriesOf(p, 1);
        // the dates below mirror the days above
        p.tap("radioButton12");
        entriesOf(p, 3);
        assertTrue(((RadioButton) p.top().findViewById(R.id.radioButton5)).isChecked());
        // a pull reloads today's entries and closes its header
        p.pull("recycler_view");
        entriesOf(p, 0);
        assertFalse(((PtrFrameLayout) p.top().findViewById(R.id.ptr_frame)).isRefreshing());
    }

    @Test
    public void webPageFromExtrasAndFromInvokeKeepsItsLinks() {
        Phone p = TestHost.phone;
        TestHost.home();
        // 客服: url and title as extras
        p.tap("fl_action_more");
        assertEquals("在线客服", ((TextView) p.top().findViewById(R.id.title_view)).getText().toString());
        WebView web = p.top().findViewById(R.id.web_view);
        assertEquals("https://kefu.easemob.com/webim/im.html?configId=YOUR_CONFIG_ID", shadowOf(web).getLastLoadedUrl());
        // a link on the page opens in this WebView, not in a browser
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://kefu.easemob.com/webim/next.html"));
        p.back();
        // 活动: invoke, with the url only
        p.tap("view_title_bg");
        assertTrue(p.top() instanceof WebViewActivity);
        assertEquals("https://api.metal-app.example/index.html#/activity", shadowOf((WebView) p.top().findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("", ((TextView) p.top().findViewById(R.id.title_view)).getText().toString());
    }
}
