/*
 * Drives the login screen end to end in Robolectric against the backend TestHost starts before
 * each test. Fields are typed and views tapped by id name through TestHost.phone, and the SMS and
 * image codes are read back from that backend. The static helpers (login, mine, text, page,
 * openAccounts) are public so other job tests can reuse them. The tests cover the resend
 * countdown, the image code that follows three wrong SMS codes, the exchange accounts dialog after
 * a first login, cancelling that dialog, and the order in which empty or bad fields are reported.
 */
package com.valrerel.metal.ui.login;

import static com.valrerel.metal.TestHost.backend;
import static com.valrerel.metal.TestHost.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerel.common.utils.EncryptUtils;
import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.db.DBManager;
import com.valrerel.metal.fragment.MyForMiniFragment;
import com.valrerel.metal.fragment.MyFragment;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.http.ApiService;
import com.valrerel.metal.ui.HomeActivity;
import com.valrerel.metal.ui.common.FinanceCalendarActivity;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.glmetal.GLMetalRegistActivity;
import com.valrerel.metal.ui.guoli.GuoLiRegistActivity;
import com.valrerel.metal.ui.mine.VoucherActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The login jobs, as the user does them: SMS and image codes, the exchange accounts dialog, the agreement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginJobsTest {

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        // Runs after each test, failing or not, so the reset and the database close happen even
        // when an assertion stops a test midway.
        TestHost.reset();
        DBManager.instance().close();
    }

    /** On the login screen: the number, the code the backend sent to it, then 登录. */
    public static void login(String tel) {
        phone.type("phone_num", tel);
        phone.tap("get_code_btn");
        // backend.smsCode(tel) has no code to give until the backend has handled the request the
        // tap sent, so it is polled rather than read at once.
        phone.waitUntil("the SMS", () -> backend.smsCode(tel) != null);
        phone.type("code", backend.smsCode(tel));
        phone.tap("next_step");
        // Returns once BaseApp holds a logged-in user; any dialog shown after the login, such as
        // the accounts prompt, is still open for the caller to handle.
        phone.waitUntil("the login", () -> BaseApp.getInstance().getLoginUser() != null);
    }

    /** The 我的 tab's views. */
    public static View mine(Activity home) {
        // Either MyFragment or MyForMiniFragment may hold the tab, so the fragments are searched
        // by type and the first match's view is returned.
        for (Fragment f : ((HomeActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment || f instanceof MyForMiniFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    public static String text(View root, int id) {
        // Casts without checking: an id whose view is not a TextView throws ClassCastException,
        // and an id not in the tree makes getText throw NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The page the WebViewActivity in front loads. */
    public static String page() {
        // The top activity is asserted first, so a wrong screen fails as an assertion rather than
        // as a cast error; the URL comes from Robolectric's WebView shadow.
        assertTrue(phone.top() instanceof WebViewActivity);
        return shadowOf((WebView) phone.top().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static void answer(String toast) {
        // Checks containment in all toasts shown so far, so a message that was already shown
        // earlier meets the wait at once.
        phone.waitUntil(toast, () -> phone.toasts().contains(toast));
    }

    @Test
    public void wrongCodesBringTheImageCodeAndTheRightOneLogsInKeepsTheUserAndFollowsTheBackUrl() throws Throwable {
        String tel = "13912340001";
        // an earlier login opened the accounts, then logged out: no exchange dialog this time
        ApiService api = ApiClient.getApiAdapter();
        // Requesting a code first makes the backend hold one for this number, which the direct
        // loginUser call reads back.
        api.loginValidateCode(tel).execute();
        api.loginUser(tel, backend.smsCode(tel), "").execute();
        openAccounts(tel);
        api.logout(tel).execute();
        TestHost.home();
        Activity home = phone.top();
        phone.tap("tab_trade");
        phone.js("login", "calendar://"); // the 发现 page's login link, back to the finance calendar
        Activity login = phone.top();
        phone.type("phone_num", tel);
        phone.tap("get_code_btn");
        assertEquals("59s", text(login, R.id.get_code_btn));
        assertFalse(login.findViewById(R.id.get_code_btn).isEnabled());
        phone.tap("user_agreement"); // read meanwhile: the countdown goes on after back
        phone.back();
        // Advances the main looper one second at a time, 59 times, taking the count from 59s to
        // its end while the login screen is back in front.
        for (int i = 0; i < 59; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("重新获取", text(login, R.id.get_code_btn));
        assertTrue(login.findViewById(R.id.get_code_btn).isEnabled());

        // The wrong code differs from the right one only in its first digit: a right code starting
        // with 0 gets 1, any other gets 0, e.g. 482913 becomes 082913.
        String right = backend.smsCode(tel), wrong = (right.charAt(0) == '0' ? "1" : "0") + right.substring(1);
        phone.type("code", wrong);
        // The third wrong try brings the longer message and the image code row; the first two
        // messages are the same text, so the second wait is already met by the first toast.
        for (String message : Arrays.asList("验证码错误", "验证码错误", "验证码错误，请输入图形验证码")) {
            phone.tap("next_step");
            answer(message);
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.img_code_view).getVisibility());
        ImageView image = login.findViewById(R.id.image_view);
        // The drawable is compared by identity, so the wait ends once tapping the image has put a
        // different Drawable object in the ImageView.
        Object first = image.getDrawable();
        assertNotNull(first);
        phone.tap("image_view");
        phone.waitUntil("a new image code", () -> image.getDrawable() != first);
        // Read after the new picture arrived, so the typed code belongs to the image now shown.
        phone.type("image_code_edt", backend.imageCode(tel));
        phone.type("code", right);
        phone.tap("next_step");

        phone.waitUntil("the back URL", () -> phone.top() instanceof FinanceCalendarActivity);
        assertTrue(login.isDestroyed());
        assertEquals(tel, BaseApp.getInstance().getLoginUser().getPhone());
        // 我的, under the other screens, heard the login
        assertEquals("139****0001", text(mine(home), R.id.name));
        assertEquals("登录", text(mine(home), R.id.gl_metal_mobile));
        // a restart
        BaseApp app = BaseApp.getInstance();
        app.setUser(null);
        app.onCreate();
        assertEquals(tel, app.getLoginUser().getPhone());
        assertEquals(2, app.getLoginUser().getExchanges().size());
    }

    @Test
    public void withoutExchangeAccountsTheDialogOpensBothThenTheVouchers() {
        String tel = "13912340002";
        TestHost.home();
        phone.tap("tab_mine");
        // The two guide overlays on 我的 are tapped away, second first, before the name view can
        // take the tap.
        phone.tap("guide_view_2");
        phone.tap("guide_view_1");
        phone.tap("name");
        login(tel);
        // A new number without exchange accounts gets the accounts dialog as soon as login
        // returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        phone.tap("btn");
        // An empty password only toasts; that toast is the only one shown so far.
        assertEquals(Arrays.asList("请输入密码"), phone.toasts());
        phone.type("passward_et", "abc123");
        phone.tap("btn");
        // The one password opens both accounts, after which the vouchers screen opens.
        phone.waitUntil("the vouchers", () -> phone.top() instanceof VoucherActivity);
        assertEquals(tel, BaseApp.getInstance().getGuoLiUserBean().getAccount());
        assertEquals(tel, BaseApp.getInstance().getGlMetalUserBean().getAccount());

        phone.back();
        assertEquals("139****0002", text(mine(phone.top()), R.id.guoli_mobile));
        assertEquals("139****0002", text(mine(phone.top()), R.id.gl_metal_mobile));
    }

    @Test
    public void cancellingTheDialogFollowsTheBackUrlAndLeavesTheAccountsToOpen() throws Throwable {
        TestHost.home();
        phone.tap("tab_trade");
        phone.js("login", "calendar://");
        Activity login = phone.top();
        login("13912340003");
        // Cancelling the dialog still follows the back URL, but no GuoLi user bean is kept.
        phone.tap("cancel_btn");
        assertTrue(phone.top() instanceof FinanceCalendarActivity);
        assertTrue(login.isDestroyed());
        assertNull(BaseApp.getInstance().getGuoLiUserBean());

        phone.back();
        phone.tap("tab_mine");
        phone.tap("guide_view_2");
        // Without an account the row shows 开户领券 instead of a masked number, and each row opens its
        // own exchange's registration screen.
        assertEquals("开户领券", text(mine(phone.top()), R.id.guoli_mobile));
        phone.tap("guoli_relative_layout");
        assertTrue(phone.top() instanceof GuoLiRegistActivity);
        phone.back();
        phone.tap("gl_metal_relative_layout");
        assertTrue(phone.top() instanceof GLMetalRegistActivity);
    }

    @Test
    public void fieldsAreCheckedInTurnAndTheAgreementOpensItsPage() throws Throwable {
        TestHost.home();
        phone.tap("tab_trade");
        phone.js("login", "");
        // A step is either {"type", field id, text} or {view id} with an optional toast to await;
        // the phone number is checked before the code, and the ten-digit 1281234567 is refused
        // where 13912340004 passes.
        String[][] steps = {
                {"get_code_btn", "电话号码不能为空"},
                {"next_step", "电话号码不能为空"},
                {"type", "phone_num", "1281234567"},
                {"get_code_btn", "电话号码输入不正确"},
                {"next_step", "电话号码输入不正确"},
                {"type", "phone_num", "13912340004"},
                {"next_step", "验证码不能为空"},
                {"type", "code", "123456"},
                {"checkbox"},
                {"next_step", "请先同意《用户协议》"},
        };
        for (String[] step : steps) {
            if (step[0].equals("type")) {
                phone.type(step[1], step[2]);
            } else {
                phone.tap(step[0]);
                // One-element steps, such as the checkbox tap, have no toast to wait for.
                if (step.length > 1) {
                    answer(step[1]);
                }
            }
        }
        phone.tap("user_agreement");
        // The agreement page is ApiClient.H5_URL with the #/userAgreement route appended.
        assertEquals(ApiClient.H5_URL + "#/userAgreement", page());
    }

    /** Both exchange accounts opened through the app's API, as the dialog does. */
    public static void openAccounts(String tel) throws IOException {
        // One fastRegist call with the MD5 of abc123, the password the dialog tests type, opens
        // both accounts; the body's code must be 200.
        assertEquals(200, ApiClient.getApiAdapter().fastRegist(tel, EncryptUtils.MD5("abc123")).execute().body().getCode());
    }
}
