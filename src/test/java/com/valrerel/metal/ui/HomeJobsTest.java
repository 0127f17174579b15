/*
 * Drives the home activity through the Phone helper against a backend started before each test and
 * reset after it. The tests cover tab switching by tap and by HomeActivity.invoke, the timing of
 * the double back press that exits, the mini tab set that a check status of "0" selects, building
 * the tabs when the status request fails, the pop-up ad over home and its link, and which push
 * broadcasts bring home up again. page reads the fragment the pager shows and also asserts that
 * the matching radio button is checked, so every page check also checks the tab bar.
 */
package com.valrerel.metal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.valrerel.common.adapter.MainFragmentPagerAdapter;
import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.fragment.DiscoveryFragment;
import com.valrerel.metal.fragment.ExchangesFragment;
import com.valrerel.metal.fragment.HomeFragment;
import com.valrerel.metal.fragment.MyForMiniFragment;
import com.valrerel.metal.fragment.MyFragment;
import com.valrerel.metal.ui.common.DialogActivity;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.start.Phone;

/** The home shell: its four tabs, the mini version's set, the pop-up ad over it and the push that brings it up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class HomeJobsTest {
    /**
     * Radio button id names in pager order; page finds a tab's button by looking up this name with
     * getIdentifier, so index i here must be the adapter's position i.
     */
    private static final String[] TABS = {"tab_home", "tab_watch_list", "tab_trade", "tab_mine"};

    @Before
    public void setUp() {
        // Paired with TestHost.reset in tearDown, so settings made on the backend in one test,
        // such as the check status, are set fresh for each test.
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    /** The page the tab pager shows, after its tab is checked as the current one. */
    private static Fragment page(Phone p) {
        ViewPager pager = p.top().findViewById(R.id.tab_content);
        int current = pager.getCurrentItem();
        // Index 3, for example, looks up the id named tab_mine; the test fails if the pager and
        // the checked button disagree.
        assertTrue(((RadioButton) p.top().findViewById(p.top().getResources().getIdentifier(TABS[current], "id", p.top().getPackageName()))).isChecked());
        // The adapter's getItem gives the fragment for that position; callers compare its class,
        // and one test also reads its view.
        return ((MainFragmentPagerAdapter) pager.getAdapter()).getItem(current);
    }

    /**
     * Used to compare the tab labels, which differ between the full and the mini tab sets.
     */
    private static String label(Phone p, int id) {
        return ((RadioButton) p.top().findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSwitchInvokePicksOneAndBackTwiceExits() {
        Phone p = TestHost.phone;
        TestHost.home();
        // The expected page class for each index of the full set; the loop visits every index
        // once, out of order, and ends back on 0.
        List<Class<?>> pages = Arrays.asList(HomeFragment.class, ExchangesFragment.class, DiscoveryFragment.class, MyFragment.class);
        for (int i : new int[]{1, 3, 2, 0}) {
            p.tap(TABS[i]);
            assertEquals(pages.get(i), page(p).getClass());
        }
        // Index 3 is the last tab; the half-second wait lets the switch finish before the page is
        // read.
        HomeActivity.invoke(p.top(), 3);
        p.waitFor(0.5);
        assertEquals(MyFragment.class, page(p).getClass());
        HomeActivity.invoke(p.top(), 7); // no tab: the current one stays
        p.waitFor(0.5);
        assertEquals(MyFragment.class, page(p).getClass());

        // back: a hint, again after more than 2 s: the hint again, within 2 s: the process ends
        p.back();
        // After the first back press the only toast is the exit hint, and the app keeps running.
        assertEquals(Collections.singletonList("再按一次退出程序"), p.toasts());
        p.waitFor(2.1);
        p.back();
        assertEquals(Collections.singletonList("再按一次退出程序"), p.toasts());
        // Two presses more than 2 s apart only show the hint twice; home is still on top.
        assertTrue(p.top() instanceof HomeActivity);
        // The third press ends the process through System.exit, so a SecurityManager whose
        // checkExit throws lets the test read the status without stopping the JVM; the previous
        // manager is kept so it can be restored.
        SecurityManager system = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Left empty so that every other permission check passes while this manager is
            // installed.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // A one-element array, so the anonymous class can write a value the test reads
                // after the catch.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            p.back();
            // Reached only if the third press did not try to exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals(1, status[0]);
        } finally {
            // Restored in finally, so later tests run under the original manager even when an
            // assertion fails.
            System.setSecurityManager(system);
        }
    }

    @Test
    public void miniVersionShowsItsOwnTabSetWithoutThePopUpAd() {
        Phone p = TestHost.phone;
        // A check status of "0" makes home build the mini tab set with its own labels and pages.
        TestHost.backend.setCheckStatus("0");
        p.launch();
        p.back();
        // Waits until home's pager has an adapter and the current page has built its view, because
        // the lines below read that view.
        p.waitUntil("the tabs", () -> p.top() instanceof HomeActivity && ((ViewPager) p.top().findViewById(R.id.tab_content)).getAdapter() != null && page(p).getView() != null);
        assertEquals(Arrays.asList("发现", "行情", "资讯", "我的"), Arrays.asList(label(p, R.id.tab_home), label(p, R.id.tab_watch_list),
                label(p, R.id.tab_trade), label(p, R.id.tab_mine)));
        WebView web = page(p).getView().findViewById(R.id.web_view);
        // The first mini page loads the explore web page with simple=true.
        assertEquals("https://api.metal-app.example/index.html#/explore?simple=true", shadowOf(web).getLastLoadedUrl());
        p.tap("tab_trade");
        // In the mini set, the third tab shows HomeFragment and the last tab MyForMiniFragment; in
        // the full set they show DiscoveryFragment and MyFragment.
        assertEquals(HomeFragment.class, page(p).getClass());
        p.tap("tab_mine");
        assertEquals(MyForMiniFragment.class, page(p).getClass());
        // 行情: the exchanges' rows offer no account
        p.tap("tab_watch_list");
        p.waitUntil("the products", () -> p.screen().contains("果礼"));
        // screen() is a text dump of the views on screen; no view with the id right_tv appears in
        // the product rows.
        assertFalse(p.screen().contains("right_tv"));
        assertTrue(p.top() instanceof HomeActivity);
    }

    @Test
    public void aStatusCheckWithoutAnAnswerStillBuildsTheTabsOnTheTabAskedFor() throws IOException {
        // Answers with status 503 and an empty body, so the status check gets no usable answer.
        HttpServer down = TestHost.answering("", 503, ""); // an HTTP error, no body
        // Built directly with the extra "index" = 3, without going through the splash, so the tab
        // it asks for is the last one.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 3)).setup().get();
        ViewPager pager = home.findViewById(R.id.tab_content);
        // The tabs are built after the status request ends, so the adapter is null until then.
        TestHost.waitUntil("the tabs", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.tab_mine)).isChecked());
        assertEquals(MyFragment.class, ((MainFragmentPagerAdapter) pager.getAdapter()).getItem(3).getClass());
        // Stops the server with no delay.
        down.stop(0);
    }

    @Test
    public void popUpAdShowsTheStandInsImageAndItsLinkOpens() {
        Phone p = TestHost.phone;
        p.launch();
        p.back();
        // The pop-up ad is a DialogActivity on top of home.
        p.waitUntil("the pop-up ad", () -> p.top() instanceof DialogActivity);
        ImageView image = p.top().findViewById(R.id.image_view);
        // The image loads asynchronously; tapping before it has a drawable would not test the
        // link.
        p.waitUntil("its image", () -> image.getDrawable() != null);
        p.tap("image_view");
        assertTrue(p.top() instanceof WebViewActivity);
        // The link reaches WebViewActivity as its "url" extra.
        assertEquals("https://api.metal-app.example/index.html#/activity", p.top().getIntent().getStringExtra("url"));
        p.back();
        // Back closes the web page and the ad together, returning straight to home.
        assertTrue(p.top() instanceof HomeActivity);
    }

    @Test
    public void openedNotificationBringsUpHomeTheOtherPushesAreOnlyLogged() {
        Phone p = TestHost.phone;
        TestHost.home();
        p.tap("tab_watch_list");
        p.waitUntil("the products", () -> p.screen().contains("白银"));
        // Opens a product's detail screen, so a push that restarts home shows up as a change of
        // the top activity.
        p.tap("白银");
        assertTrue(p.top() instanceof ProductsDetailActivity);
        String push = "cn.jpush.android.intent.";
        // The next four broadcasts (registration, message, notification received, connection) are
        // only logged: the detail screen stays on top, as asserted after the opened push without
        // extras.
        p.broadcast(push + "REGISTRATION", "cn.jpush.android.REGISTRATION_ID=1a0018970aa");
        p.broadcast(push + "MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE=hello");
        p.broadcast(push + "NOTIFICATION_RECEIVED", "cn.jpush.android.NOTIFICATION_ID=7", "cn.jpush.android.EXTRA={\"type\":\"news\"}");
        p.broadcast(push + "CONNECTION", "cn.jpush.android.CONNECTION_CHANGE=true");
        p.broadcast(push + "NOTIFICATION_OPENED"); // no extras: dropped
        assertTrue(p.top() instanceof ProductsDetailActivity);
        // An opened notification with an id and an EXTRA that is not valid JSON still brings up
        // home; the EXTRA is passed through unparsed, as asserted at the end.
        p.broadcast(push + "NOTIFICATION_OPENED", "cn.jpush.android.NOTIFICATION_ID=7", "cn.jpush.android.EXTRA={bad");
        // home again, new, with the push's extras; its pop-up ad closes with 关闭
        p.waitUntil("home", () -> p.top() instanceof HomeActivity || p.top() instanceof DialogActivity);
        p.waitUntil("the pop-up ad", () -> p.top() instanceof DialogActivity);
        p.tap("close");
        assertTrue(p.top() instanceof HomeActivity);
        // The new home's intent carries the push's EXTRA exactly as broadcast.
        assertEquals("{bad", p.top().getIntent().getStringExtra("cn.jpush.android.EXTRA"));
    }
}
