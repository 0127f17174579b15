/*
 * Drives the 赚钱 and 发现 tabs through TestHost.phone, with the backend started before each test and
 * TestHost reset after it. The first test waits for the product rows and a price tick, then
 * follows the account link and a product. The other two call the discovery page's JS bridge with
 * p.js and check which screen or tab each call leads to, logged out and logged in. opens asserts
 * the screen a bridge call opens and that back returns to HomeActivity. tab reads the pager's
 * current page.
 */
package com.valrerel.metal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.ui.HomeActivity;
import com.valrerel.metal.ui.common.FinanceCalendarActivity;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.glmetal.GLMetalPayActivity;
import com.valrerel.metal.ui.guoli.GuoLiPayActivity;
import com.valrerel.metal.ui.guoli.GuoLiRegistActivity;
import com.valrerel.metal.ui.login.LoginActivity;
import com.valrerel.metal.ui.mine.VoucherJobsTest;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;
import com.valrerel.metal.ui.video.VideoActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.start.Phone;

/** The 赚钱 tab's products and the 发现 tab's page with the JS bridge, as the page calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class TabsJobsTest {
    private static final String H5 = ApiClient.H5_URL;

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    /** A bridge call that opens a screen, which is left again with back. */
    private static void opens(Phone p, Class<?> screen, String method, String... args) throws Throwable {
        p.js(method, args);
        // The bridge method's name is the assertion message, so a failure names the call.
        assertEquals(method, screen, p.top().getClass());
        p.back();
        assertTrue(p.top() instanceof HomeActivity);
    }

    private static int tab(Phone p) {
        // The tab index is the current item of the home screen's ViewPager.
        return ((ViewPager) p.top().findViewById(R.id.tab_content)).getCurrentItem();
    }

    @Test
    public void earnTabListsTheExchangesWithLivePricesAndOpensAccountsAndProducts() {
        Phone p = TestHost.phone;
        TestHost.home();
        p.tap("tab_watch_list");
        // Once 白银 appears, the whole screen dump is kept. The next wait lasts until the dump
        // differs from it, which is the first price tick.
        p.waitUntil("the products", () -> p.screen().contains("白银"));
        String rows = p.screen();
        assertTrue(rows, rows.contains("[name_tv] TextView \"果立\"") && rows.contains("赚钱利器，每天几十波行情"));
        p.waitUntil("a new price", () -> !p.screen().equals(rows));
        // logged out, the exchange's link opens the login and the account's registration over it
        for (int i = 0; i < 3 && p.top() instanceof HomeActivity; i++) {
            p.tap("right_tv"); // again when a price tick rebinds the row under the finger
        }
        assertEquals(GuoLiRegistActivity.class, p.top().getClass());
        p.back();
        assertEquals(LoginActivity.class, p.top().getClass());
        p.back();
        // Two backs have returned to home; tapping 铂金 opens its detail screen with qtcode PT.
        p.tap("铂金");
        assertEquals(ProductsDetailActivity.class, p.top().getClass());
        assertEquals("PT", p.top().getIntent().getStringExtra("qtcode"));
    }

    @Test
    public void discoveryPageCarriesTheCookiesAndItsBridgeOpensTheAppsScreens() throws Throwable {
        Phone p = TestHost.phone;
        TestHost.home();
        p.tap("tab_trade");
        WebView web = p.top().findViewById(R.id.web_view);
        // The discovery tab loads #/explore in its WebView.
        assertEquals(H5 + "#/explore", shadowOf(web).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(H5 + "#/explore");
        // Logged out, the page's cookies carry the package name and agent=android but no token.
        assertTrue(cookies, cookies.contains("packageName=" + p.top().getPackageName()) && cookies.contains("agent=android") && !cookies.contains("token="));

        opens(p, FinanceCalendarActivity.class, "openCalendar");
        opens(p, VideoActivity.class, "openZhiBo", "");
        // With an empty side, openProductInfo opens the detail screen directly.
        opens(p, ProductsDetailActivity.class, "openProductInfo", "AU", "", "GLMETAL");
        // "buy" opens the buy side at once, which asks a logged-out user to log in
        p.js("openProductInfo", "AG", "buy");
        p.waitUntil("the login", () -> p.top() instanceof LoginActivity);
        p.back();
        // Once the login is backed out of, the AG detail screen is on top, and one more back
        // reaches home.
        assertEquals("AG", p.top().getIntent().getStringExtra("qtcode"));
        p.back();
        opens(p, WebViewActivity.class, "openUrl", H5 + "#/help");
        for (String method : new String[]{"login", "toCharge", "registExchange"}) {
            // Logged out, each of these three calls opens the login. toCharge takes an exchange id
            // before the URL; the other two take only the URL.
            opens(p, LoginActivity.class, method, method.equals("toCharge") ? new String[]{"GL", H5} : new String[]{H5});
        }
        p.js("register", "{\"exchangeId\":\"GL\"}");
        // register with exchange GL moves the pager to page 3, and toHomePage reads its page index
        // from the JSON string.
        assertEquals(3, tab(p));
        p.js("toHomePage", "{\"index\":\"2\"}");
        assertEquals(2, tab(p));

        // the share dialog: the link copied; QQ answers that it is not there; WeChat and Weibo are handed the message
        String[] share = {"标题", "摘要", H5 + "/img/ag.png", H5 + "#/share"};
        p.js("openShare", share);
        p.tap("copy_url");
        // p.toasts() holds only the copy toast at this point, and copying also dismisses the
        // dialog.
        assertEquals(Collections.singletonList("复制成功"), p.toasts());
        assertEquals(H5 + "#/share", ((ClipboardManager) p.top().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        p.js("openShare", share);
        p.tap("qq_friend");
        assertEquals(Collections.singletonList("分享失败"), p.toasts());
        p.tap("wxcat");
        p.tap("weibo");
        // back closes the share dialog.
        p.back();

        // no account, no pay page: nothing to do; finish closes the screen the page is on
        for (String method : Arrays.asList("refreshCash", "openAlipay", "openQQPay")) {
            // refreshCash takes no arguments, and the two pay calls take an order as JSON. None of
            // the three leaves home.
            p.js(method, method.equals("refreshCash") ? new String[0] : new String[]{"{\"qrcode\":\"https://qr.alipay.com/x\",\"orderNo\":\"1\"}"});
            assertTrue(p.top() instanceof HomeActivity);
        }
        p.js("finish");
        // finish leaves the phone with no top screen.
        assertNull(p.top());
    }

    @Test
    public void discoveryBridgeTakesALoggedInUserToTheAccountsPayPages() throws Throwable {
        Phone p = TestHost.phone;
        // The helper logs in with both accounts; back returns to home.
        VoucherJobsTest.loginWithAccounts("13800001111");
        p.back();
        p.tap("tab_trade");
        for (Class<?> pay : Arrays.asList(GuoLiPayActivity.class, GLMetalPayActivity.class)) {
            p.js("toCharge", pay == GuoLiPayActivity.class ? "GL" : "GLMETAL", H5);
            assertEquals(pay, p.top().getClass());
            // Backs out at most three times, stopping at home, before the next exchange is tried.
            for (int i = 0; i < 3 && !(p.top() instanceof HomeActivity); i++) {
                p.back();
            }
        }
        p.js("registExchange", H5, "GLMETAL"); // has the account: nothing
        assertTrue(p.top() instanceof HomeActivity);
        // the assets refreshed, the page's screen closes
        p.js("refreshCash", "GLMETAL");
        // The screen closes only after the assets are refreshed, so the test waits for it.
        p.waitUntil("the screen closed", () -> !(p.top() instanceof HomeActivity));
    }
}
