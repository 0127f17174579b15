/*
 * Drives the 我的 tab through TestHost's shared phone and backend under Robolectric, at a fixed
 * 360×640 dp screen. Every test starts the backend first; after each one, tearDown resets TestHost
 * and closes the DBManager instance. The logged-out test checks the labels, the two hint overlays,
 * that every account entry leads to LoginActivity, and the version check. loggedInMine takes a
 * test past the hints and through a login. The logged-in tests then check sign-in coins, the
 * screen each entry opens, and that logout clears the user, the account beans, the stored user id
 * and the discovery cookie. The mini test sets the backend's check status before launch.
 */
package com.valrerel.metal.fragment;

import static com.valrerel.metal.TestHost.backend;
import static com.valrerel.metal.TestHost.phone;
import static com.valrerel.metal.ui.login.LoginJobsTest.login;
import static com.valrerel.metal.ui.login.LoginJobsTest.mine;
import static com.valrerel.metal.ui.login.LoginJobsTest.openAccounts;
import static com.valrerel.metal.ui.login.LoginJobsTest.page;
import static com.valrerel.metal.ui.login.LoginJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;

import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.db.DBManager;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.HomeActivity;
import com.valrerel.metal.ui.glmetal.GLMetalUserInfoActivity;
import com.valrerel.metal.ui.guoli.GuoLiUserInfoActivity;
import com.valrerel.metal.ui.login.LoginActivity;
import com.valrerel.metal.ui.mine.CloseListActivity;
import com.valrerel.metal.ui.mine.HoldListActivity;
import com.valrerel.metal.ui.mine.VoucherActivity;
import com.valrerel.metal.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The 我的 tab, logged out and logged in, in the full and the mini version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyJobsTest {

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
        DBManager.instance().close();
    }

    /**
     * Waits instead of asserting, for text that is filled in later, such as after a backend
     * answer. The expected text is the receiver of equals, so a null read from the view just keeps
     * the condition false.
     */
    private static void answer(String what, View v, int id, String text) {
        phone.waitUntil(what, () -> text.equals(text(v, id)));
    }

    /** Opens the view's screen, checks it, and comes back. */
    private static void opens(String view, Class<?> screen) {
        // The assertion message is the entry's view name, so a failure names the entry that led
        // elsewhere; back then returns to 我的 for the next call.
        phone.tap(view);
        assertEquals(view, screen, phone.top().getClass());
        phone.back();
    }

    @Test
    public void loggedOutMineOffersLoginShowsItsHintsOnceAndChecksTheVersion() {
        TestHost.home();
        phone.tap("tab_mine");
        View mine = mine(phone.top());
        // Logged out: the name row reads 立即登录, the coins read 0, both account rows offer 开户领券, and
        // the exit row is INVISIBLE rather than GONE.
        assertEquals("立即登录", text(mine, R.id.name));
        assertEquals("金币: 0个", text(mine, R.id.mobile));
        assertEquals("开户领券", text(mine, R.id.guoli_mobile));
        assertEquals("开户领券", text(mine, R.id.gl_metal_mobile));
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.exit_view).getVisibility());
        // the two hints lie over the page, the second on top, until tapped away
        phone.tap("guide_view_2");
        // Tapping the upper hint hides only that one; the lower stays VISIBLE until it gets its
        // own tap.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.guide_view_1).getVisibility());
        phone.tap("guide_view_1");
        assertEquals(View.GONE, mine.findViewById(R.id.guide_view_1).getVisibility());

        // Logged out, every entry that needs a user, the name row included, opens LoginActivity.
        for (String view : new String[]{"name", "sign_in_tv", "my_hold_view", "my_voucher_view", "close_out_view",
                "guoli_relative_layout", "gl_metal_relative_layout", "coin_store_view", "invite_friends_view"}) {
            opens(view, LoginActivity.class);
        }
        // back on 我的 the hints stay away
        assertEquals(View.GONE, mine.findViewById(R.id.guide_view_1).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.guide_view_2).getVisibility());
        phone.tap("help_view");
        // The full version opens help at #/help, without the simple=true query the mini test
        // expects.
        assertEquals(ApiClient.H5_URL + "#/help", page());
        phone.back();

        // With the backend's default version the check answers with a toast. setVersion then
        // offers 9.9.9 with 0 as its middle argument, against 1 in the mini test, and the next
        // check shows the update dialog with the version's note as its message.
        phone.tap("versions_view");
        phone.waitUntil("the answer", () -> phone.toasts().contains("已是最新版本！"));
        backend.setVersion("9.9.9", 0, "新增签到提醒");
        phone.tap("versions_view");
        // The dialog appears only after the check is answered, so the test waits for it to exist
        // and show before it reads tv_msg.
        phone.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("新增签到提醒", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
    }

    /** 我的 on a first run, its hints tapped away, logged in from its name. */
    private static View loggedInMine(String tel) {
        // The hints are tapped away top-first because they lie over the page. The view returned is
        // the 我的 view found before the login, and the tests read it again afterwards.
        TestHost.home();
        phone.tap("tab_mine");
        View mine = mine(phone.top());
        phone.tap("guide_view_2");
        phone.tap("guide_view_1");
        phone.tap("name");
        login(tel);
        return mine;
    }

    @Test
    public void loggedInMineSignsInOpensItsScreensAndLogsOut() throws Exception {
        String tel = "13912340011", explore = ApiClient.H5_URL + "#/explore";
        // Accounts are opened before login so that both account rows have a number to show.
        openAccounts(tel);
        View mine = loggedInMine(tel);
        // The number is masked as its first three digits, four stars and its last four:
        // 13912340011 becomes 139****0011.
        assertEquals("139****0011", text(mine, R.id.name));
        assertEquals("金币: 0个", text(mine, R.id.mobile));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.exit_view).getVisibility());
        // The account rows fill in after their own answers, so they are waited for and not
        // asserted at once.
        answer("the GL account", mine, R.id.guoli_mobile, "139****0011");
        answer("the GLMETAL account", mine, R.id.gl_metal_mobile, "139****0011");

        phone.tap("sign_in_tv");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first sign-in gives 5 coins in the dialog's title and promises 10 for the next day;
        // once the dialog is dismissed, 我的's count becomes 5.
        answer("the coins", dialog, R.id.txt_title, "5");
        assertEquals("已连续签到1天\n明日继续签到将得到10个金币", text(dialog, R.id.sign_in_content_tv));
        phone.tap("i_konw_tv");
        answer("the coins on 我的", mine, R.id.mobile, "金币: 5个");
        phone.tap("sign_in_tv");
        // A second sign-in on the same day shows the already-signed text.
        answer("the second sign-in", ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sign_in_content_tv, "今天已经签到过了，明天再来吧");
        phone.tap("i_konw_tv");

        // Logged in, the same entries open their own screens instead of LoginActivity.
        opens("my_hold_view", HoldListActivity.class);
        opens("my_voucher_view", VoucherActivity.class);
        opens("close_out_view", CloseListActivity.class);
        opens("guoli_relative_layout", GuoLiUserInfoActivity.class);
        opens("gl_metal_relative_layout", GLMetalUserInfoActivity.class);
        phone.tap("coin_store_view");
        assertEquals(ApiClient.H5_URL + "#/mall", page());
        phone.back();
        phone.tap("invite_friends_view");
        // The invite page carries the user's number as its from parameter.
        assertEquals(ApiClient.H5_URL + "#/invite?from=" + tel, page());
        phone.back();
        // about_view sits below the visible part of the page at this screen size, so the page is
        // swiped up first.
        phone.swipe("tab_content", "up");
        phone.tap("about_view");
        assertEquals(ApiClient.H5_URL + "#/about", page());
        phone.back();

        assertNotNull(CookieManager.getInstance().getCookie(explore)); // the 发现 page's
        phone.tap("exit_view");
        phone.tap("取消");
        // Cancelling the exit dialog keeps the user logged in.
        assertNotNull(BaseApp.getInstance().getLoginUser());
        phone.tap("exit_view");
        phone.tap("确定");
        answer("the logout", mine, R.id.name, "立即登录");
        assertNull(BaseApp.getInstance().getLoginUser());
        assertNull(BaseApp.getInstance().getGuoLiUserBean());
        assertNull(BaseApp.getInstance().getGlMetalUserBean());
        assertEquals("开户领券", text(mine, R.id.guoli_mobile));
        // The stored id reads 0 and not the -1 default, so logout writes 0 under the key rather
        // than leaving it absent.
        assertEquals(0L, SharedPreferencesUtil.getInstance().getLong("USER_ID_SHARED_PREFERENCE", -1L));
        assertNull(CookieManager.getInstance().getCookie(explore));
        assertEquals("金币: 0个", text(mine, R.id.mobile));
    }

    /** The screens close, as the start's quit does, before the coins that 我的 asked for on coming back are answered. */
    private static void closedBeforeTheCoins() {
        // Help takes the user off 我的, so 我的 asks for the coins again when it comes back. Closing
        // the phone while holding the backend's monitor holds that answer back until the screens
        // are gone. waitFor(1) then gives the late answer time to arrive with no screen left, and
        // the test fails only if that throws.
        phone.tap("help_view");
        synchronized (backend) { // the stand-in answers one request at a time
            phone.close();
        }
        phone.waitFor(1);
    }

    @Test
    public void mineWithoutAnExchangeListOffersTheAccountsAndOutlivesItsCoinAnswer() {
        View mine = loggedInMine("13912340031");
        phone.tap("cancel_btn"); // no account opened
        BaseApp.getInstance().getLoginUser().setExchanges(null); // a server that leaves the empty list out
        // Leaving the voucher screen brings 我的 back while exchanges is null; both account rows
        // must still read 开户领券.
        opens("my_voucher_view", VoucherActivity.class);
        assertEquals("开户领券", text(mine, R.id.guoli_mobile));
        assertEquals("开户领券", text(mine, R.id.gl_metal_mobile));
        closedBeforeTheCoins();
    }

    @Test
    public void miniMineHidesTheTradingPartsAndLogsInStraightBack() {
        String tel = "13912340021";
        // Check status "0" is set before launch, which selects the mini version.
        backend.setCheckStatus("0");
        phone.launch();
        phone.back(); // the guide; the mini version has no pop-up ad
        // The tabs are tapped only once the pager has its adapter.
        phone.waitUntil("the tabs", () -> phone.top() instanceof HomeActivity && ((ViewPager) phone.top().findViewById(R.id.tab_content)).getAdapter() != null);
        phone.tap("tab_mine");
        View mine = mine(phone.top());
        // In the mini version both hints are GONE as well, so nothing has to be tapped away before
        // logging in.
        for (int id : new int[]{R.id.guoli_relative_layout, R.id.gl_metal_relative_layout, R.id.my_hold_and_voucher_view,
                R.id.second_line_view, R.id.guide_view_1, R.id.guide_view_2}) {
            assertEquals(View.GONE, mine.findViewById(id).getVisibility());
        }
        assertEquals("立即登录", text(mine, R.id.name));
        phone.tap("top_relative_layout");
        login(tel);
        // After the login the app returns straight to HomeActivity, and the same 我的 view shows the
        // masked number.
        assertTrue(phone.top() instanceof HomeActivity);
        assertEquals("139****0021", text(mine, R.id.name));
        BaseApp.getInstance().getLoginUser().setExchanges(null);

        phone.tap("sign_in_tv");
        // Here the coins are checked on 我的 while the sign-in dialog is still open, and the dialog
        // is dismissed afterwards.
        answer("the coins on 我的", mine, R.id.mobile, "金币: 5个");
        phone.tap("i_konw_tv");
        phone.tap("sign_in_tv");
        answer("the second sign-in", ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sign_in_content_tv, "今天已经签到过了，明天再来吧");
        phone.tap("i_konw_tv");
        phone.tap("help_view");
        assertEquals(ApiClient.H5_URL + "#/help?simple=true", page());
        phone.back();
        phone.tap("invite_friends_view");
        assertEquals(ApiClient.H5_URL + "#/invite?from=" + tel, page());
        phone.back();

        phone.tap("exit_view");
        phone.tap("确定");
        answer("the logout", mine, R.id.name, "立即登录");
        assertNull(BaseApp.getInstance().getLoginUser());

        // A forced update (1) with an empty note shows the default message.
        backend.setVersion("9.9.9", 1, "");
        phone.tap("versions_view");
        phone.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新版本，欢迎更新", text(update.getWindow().getDecorView(), R.id.tv_msg));
        assertEquals(View.GONE, update.findViewById(R.id.tv_btn1).getVisibility()); // a forced update can't be put off
    }
}
