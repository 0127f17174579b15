/*
 * Drives the Home tab end to end through the Phone helper, against TestHost's backend, which is
 * started before and reset after each test. The helpers read the news list's adapter and its
 * refresh bars. They also tap a link, check the opened screen and its url extra, and then come
 * back. The tests cover the links and paging, refresh and load-more failing with the network down,
 * logged-in holdings, and a news row without an avatar.
 */
package com.valrerel.metal.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrerel.metal.adapter.HomeNewAdapter;
import com.valrerel.metal.entity.IndexNews;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.ui.HomeActivity;
import com.valrerel.metal.ui.common.DialogActivity;
import com.valrerel.metal.ui.common.FinanceCalendarActivity;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.login.LoginActivity;
import com.valrerel.metal.ui.mine.HoldListActivity;
import com.valrerel.metal.ui.mine.VoucherJobsTest;
import com.valrerel.metal.ui.trade.DealResultActivity;
import com.valrerel.metal.ui.trade.HoldAPositionDetailActivity;
import com.valrerel.metal.ui.video.VideoActivity;
import com.valrerel.metal.view.HomeHeaderView;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stub.start.Phone;

/** The Home tab: banners, news, the header's links and the holdings summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class HomeFragmentJobsTest {
    private static final String H5 = ApiClient.H5_URL;

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    private static int news(Phone p) {
        // Counts only news items: the wrapped adapter leaves out the list's header and footer
        // rows.
        return ((HeaderViewListAdapter) ((ListView) p.top().findViewById(R.id.listView)).getAdapter()).getWrappedAdapter().getCount();
    }

    /** The text of the list's refresh header (0) or load-more footer (1). */
    private static String bar(Phone p, int footer) {
        ListView list = p.top().findViewById(R.id.listView);
        // footer is 0 or 1, so the position is either 0 or the last row; with 12 rows, footer 1
        // gives position 11.
        ViewGroup bar = (ViewGroup) list.getAdapter().getView(footer * (list.getCount() - 1), null, list);
        return ((TextView) bar.getChildAt(0)).getText().toString();
    }

    /** A tap that opens a screen, which is left again with back. */
    private static void opens(Phone p, String what, Class<?> screen, String url) {
        p.tap(what);
        assertEquals(what, screen, p.top().getClass());
        // A null url means the screen was opened without a url extra.
        assertEquals(what, url, p.top().getIntent().getStringExtra("url"));
        p.back();
        assertTrue(p.top() instanceof HomeActivity);
    }

    @Test
    public void homePageLeadsToItsPagesAndItsNewsLoadsToTheLastPage() {
        Phone p = TestHost.phone;
        TestHost.home();
        // The first page holds 10 items.
        p.waitUntil("the news", () -> news(p) == 10);
        opens(p, "ads_pager", WebViewActivity.class, H5 + "#/activity");
        // the product banner follows the live prices
        p.waitUntil("the product banner", () -> p.top().findViewById(R.id.product_price_tv) != null);
        TextView price = p.top().findViewById(R.id.product_price_tv);
        String before = price.getText().toString();
        // Passes only once a live update has changed the price text.
        p.waitUntil("a new price", () -> !price.getText().toString().equals(before));

        // the title bar comes in once the banner has scrolled away
        View bar = p.top().findViewById(R.id.rl_bar), title = bar.findViewById(R.id.title_tv);
        assertEquals(View.GONE, title.getVisibility());
        // Scrolling the banner away should show the title and colour the bar.
        p.swipe("listView", "up");
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(p.top().getResources().getColor(R.color.colorPrimary), ((ColorDrawable) bar.getBackground()).getColor());

        assertEquals("美联储维持利率不变，现货白银短线走高", ((TextView) p.top().findViewById(R.id.connect_tv)).getText().toString());
        opens(p, "connect_tv", WebViewActivity.class, H5 + "#/newsFlash");
        assertEquals("开户即送30元代金券", ((TextView) p.top().findViewById(R.id.news_title_tv)).getText().toString());
        opens(p, "news_title_tv", WebViewActivity.class, H5 + "#/activity");
        opens(p, "交易", WebViewActivity.class, H5 + "#/gainers"); // a line of the profit marquee
        opens(p, "zhibo_view", VideoActivity.class, null); // liveshow://
        opens(p, "newhand_view", WebViewActivity.class, H5 + "#/school");
        opens(p, "economic_calendar_view", FinanceCalendarActivity.class, null); // calendar://
        opens(p, "view_title_bg", WebViewActivity.class, H5 + "#/activity");
        opens(p, "fl_action_more", WebViewActivity.class, "https://kefu.easemob.com/webim/im.html?configId=YOUR_CONFIG_ID");
        opens(p, "home_login_btn", LoginActivity.class, null);
        opens(p, "user_help_view", WebViewActivity.class, H5 + "#/help");
        // the tiles answer a header that has no size yet
        new HomeHeaderView(p.top()).initModelView();
        // Lets a little of the app's time pass so the tiles' work can run.
        p.waitFor(1);

        // load more up to the last page, then no more
        p.more("listView");
        // The second page brings the total to 13.
        p.waitUntil("the last page", () -> news(p) == 13);
        p.more("listView");
        p.waitFor(1);
        // A further load-more adds nothing.
        assertEquals(13, news(p));

    }

    @Test
    public void aRefreshOutlivesItsScreenAndEndsWhenTheNetworkFails() {
        Phone p = TestHost.phone;
        TestHost.home();
        p.waitUntil("the news", () -> news(p) == 10);
        Activity before = p.top();
        // The refresh starts here and is still running when the notification replaces the screen.
        p.pull("listView");
        // a notification opened before the refresh asks: a new home screen, the old one gone
        p.broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA={}");
        p.waitUntil("the pop-up ad over the new home", () -> p.top() instanceof DialogActivity);
        // The old home screen was destroyed while its refresh was still running.
        assertTrue(before.isDestroyed());
        p.back();
        p.waitUntil("the news", () -> news(p) == 10);

        TestHost.backend.stop();
        // With the backend down, the refresh must fail and the header must leave its refreshing
        // text.
        p.pull("listView");
        p.waitFor(1);
        assertFalse(bar(p, 0).startsWith("正在刷新"));
    }

    @Test
    public void loadMoreEndsWhenTheNetworkFails() {
        Phone p = TestHost.phone;
        TestHost.home();
        p.waitUntil("the news", () -> news(p) == 10);
        // Load-more with the backend down must not stay on the loading text.
        TestHost.backend.stop();
        p.more("listView");
        p.waitFor(1);
        assertFalse(bar(p, 1).startsWith("正在加载"));
    }

    /**
     * Places one order for the given product and side from the watch list, waits for the result
     * screen, then goes back twice.
     */
    private static void order(Phone p, String product, String side) {
        p.tap("tab_watch_list");
        p.tap(product);
        p.tap(side);
        if (p.screen().contains("[guide_view]")) {
            p.tap("guide_view"); // over the first order only
        }
        p.tap("deal_btn");
        p.waitUntil("the order", () -> p.top() instanceof DealResultActivity);
        p.back();
        p.back();
    }

    @Test
    public void holdingsWhenLoggedInOpenThePositionOrTheList() {
        Phone p = TestHost.phone;
        // Logs in through the voucher test's helper, then leaves the screen it ends on.
        VoucherJobsTest.loginWithAccounts("13800001111");
        p.back();
        p.tap("tab_home");
        p.swipe("listView", "up");
        // Before any order, the holdings area shows an empty row and hides both the login view and
        // more_tv.
        p.waitUntil("an empty row", () -> p.screen().contains("[empty_view1]"));
        assertEquals(View.GONE, p.top().findViewById(R.id.home_login_view).getVisibility());
        assertEquals(View.GONE, p.top().findViewById(R.id.more_tv).getVisibility());

        order(p, "白银", "buy_in");
        order(p, "黄金", "sell_out");
        p.tap("tab_home");
        // Once the second order's product appears, both positions are listed.
        p.waitUntil("both positions", () -> p.screen().contains("黄金10元"));
        String rows = p.screen();
        // Row 0 is the silver buy and row 1 the gold sell, each labelled with its own order type.
        assertTrue(rows, rows.contains("#0 [hold_view] LinearLayout | [bsflag_tv] TextView \"订货单\" | [product_name_tv] TextView \"白银10元\""));
        assertTrue(rows, rows.contains("#1 [hold_view] LinearLayout | [bsflag_tv] TextView \"融货单\" | [product_name_tv] TextView \"黄金10元\""));

        // stopped (the screen paused) with a poll on its way: no poll after it
        HomeHeaderView header = new HomeHeaderView(p.top());
        // The header's private handler is read by reflection so the test can see its pending
        // polls.
        Handler polls = ReflectionHelpers.getField(header, "handler");
        // Runs whatever the main looper has queued before the stop.
        shadowOf(getMainLooper()).idle();
        header.stopRefresh();
        // This gives a poll time to come due; none may still be queued afterwards.
        p.waitFor(3);
        assertFalse(polls.hasMessages(102)); // REFRESH_HOLD_LIST_INFO

        // A position row opens its detail screen, and more_tv opens the full list.
        p.tap("黄金10元");
        assertTrue(p.top() instanceof HoldAPositionDetailActivity);
        p.back();
        p.tap("more_tv");
        assertTrue(p.top() instanceof HoldListActivity);
    }

    /** A news item without an avatar keeps the placeholder in its row. */
    @Test
    public void newsWithoutAnAvatarShowsThePlaceholder() {
        IndexNews.ListBean item = new IndexNews.ListBean();
        // An empty avatar must not clear the row's placeholder image.
        item.setAvatar("");
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        // The adapter is built on a bare FrameLayout, outside any screen.
        View row = new HomeNewAdapter(list.getContext(), Collections.singletonList(item)).getView(0, null, list);
        assertNotNull(((ImageView) row.findViewById(R.id.icon_img)).getDrawable());
    }
}
