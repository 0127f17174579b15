/*
 * Runs every test once per exchange from exchanges(): one row for GL and one for GLMETAL, each
 * giving the exchange id, the id of its row on 我的, its display name, a product with a contract and
 * its name, and the screen classes for opening an account, resetting the password, the account and
 * payment. Each test logs in with the HoldListJobsTest helpers, taps the exchange's row, and uses
 * on() to wait until the expected screen is on top. slot() reads the user bean the app keeps for
 * this exchange. rows, row and text, imported from the other tests, read the list and text views
 * of the screen currently on top.
 */
package com.valrerel.metal.ui.guoli;

import static com.valrerel.metal.ui.mine.HoldListJobsTest.TEL;
import static com.valrerel.metal.ui.mine.HoldListJobsTest.close;
import static com.valrerel.metal.ui.mine.HoldListJobsTest.logIn;
import static com.valrerel.metal.ui.mine.HoldListJobsTest.order;
import static com.valrerel.metal.ui.mine.HoldListJobsTest.row;
import static com.valrerel.metal.ui.trade.HoldAPositionJobsTest.rows;
import static com.valrerel.metal.ui.trade.HoldAPositionJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.valrerel.common.utils.EncryptUtils;
import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.Exchange;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.glmetal.GLMetalForgetPwdOneActivity;
import com.valrerel.metal.ui.glmetal.GLMetalPayActivity;
import com.valrerel.metal.ui.glmetal.GLMetalRegistActivity;
import com.valrerel.metal.ui.glmetal.GLMetalUserInfoActivity;
import com.valrerel.metal.ui.trade.DealDetailActivity;
import com.valrerel.metal.ui.trade.MoneyDetailActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.annotation.Config;

import stub.start.Phone;

/** Each exchange's account, from 我的: open (an existing one logs in), log in, reset the password, the account screen and what it opens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class ExchangeAccountJobsTest {
    /**
     * One parameter row, set by the constructor for the whole run.
     */
    private final String exId, row, name, product, contract, contractName;
    private final Class<?> regist, forget, info, pay;

    /**
     * {0} names each run by its exchange id.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> exchanges() {
        return Arrays.asList(new Object[][]{
                {"GL", "guoli_relative_layout", "果立", "AG", "AG10", "白银10元",
                        GuoLiRegistActivity.class, GuoLiForgetPwdOneActivity.class, GuoLiUserInfoActivity.class, GuoLiPayActivity.class},
                {"GLMETAL", "gl_metal_relative_layout", "果礼", "AU", "AU10", "黄金10元",
                        GLMetalRegistActivity.class, GLMetalForgetPwdOneActivity.class, GLMetalUserInfoActivity.class, GLMetalPayActivity.class}});
    }

    /**
     * The parameters come in the same order as each array in exchanges().
     */
    public ExchangeAccountJobsTest(String exId, String row, String name, String product, String contract, String contractName,
                                   Class<?> regist, Class<?> forget, Class<?> info, Class<?> pay) {
        this.exId = exId;
        this.row = row;
        this.name = name;
        this.product = product;
        this.contract = contract;
        this.contractName = contractName;
        this.regist = regist;
        this.forget = forget;
        this.info = info;
        this.pay = pay;
    }

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    GuoLiUserBean slot() {
        // GL reads the GL user bean; any other id reads the GLMETAL bean.
        return exId.equals("GL") ? BaseApp.getInstance().getGuoLiUserBean() : BaseApp.getInstance().getGlMetalUserBean();
    }

    void on(Class<?> screen) {
        // Waits until the top activity is an instance of the given class, with its simple name as
        // the label for the wait.
        TestHost.waitUntil(screen.getSimpleName(), () -> screen.isInstance(TestHost.phone.top()));
    }

    @Test
    public void opensAnAccount() {
        Phone phone = TestHost.phone;
        logIn(null);
        Exchange other = new Exchange(); // the other exchange's account, opened on the web, makes this one no login
        other.setExchangeId(exId.equals("GL") ? "GLMETAL" : "GL");
        other.setAccount(TEL);
        // The login user's exchanges now hold only the other exchange, so this exchange has no
        // account yet.
        BaseApp.getInstance().getLoginUser().setExchanges(new ArrayList<>(Arrays.asList(other)));
        phone.tap(row);
        on(regist);
        // With no account on this exchange, the button reads 开户.
        assertEquals("开户", text(R.id.next_step));
        phone.tap("next_step");
        // An empty password is refused with a toast.
        assertTrue(phone.toasts().contains("请输入密码"));
        phone.type("show_word_edt", "abc123");
        // The agreement box starts checked: this tap unchecks it so the next attempt is refused,
        // and the next tap checks it again.
        phone.tap("checkbox");
        phone.tap("next_step");
        assertTrue(phone.toasts().contains("请先同意用户协议"));
        phone.tap("checkbox");
        phone.tap("next_step");
        on(info);
        // The new account's first row shows a balance of 10000.00.
        TestHost.waitUntil("the balance", () -> rows() > 0 && "10000.00".equals(row(0, R.id.money)));
        assertEquals(TEL, slot().getAccount());
        // Opening this exchange's account leaves the other exchange's user bean null.
        assertNull(exId.equals("GL") ? BaseApp.getInstance().getGlMetalUserBean() : BaseApp.getInstance().getGuoLiUserBean());
    }

    /** The account was opened elsewhere: 开户 turns into a login; a wrong password, then a new one set with the SMS code. */
    @Test
    public void existingAccountLogsInAfterAPasswordReset() throws IOException {
        Phone phone = TestHost.phone;
        logIn(null);
        // Registers the account directly through the API with the MD5 of the password, so 开户
        // becomes a login against a password the screen does not know.
        ApiClient.getApiAdapter().registGuoLi(TEL, EncryptUtils.MD5("first1"), exId).execute();
        phone.tap(row);
        on(regist);
        phone.type("show_word_edt", "wrong1");
        phone.tap("next_step");
        TestHost.waitUntil("the login's answer", () -> phone.toasts().contains("登录失败，请稍后重试"));

        phone.tap("forget_pwd");
        on(forget);
        phone.type("phone_num", TEL);
        phone.type("code_edt", "123456");
        phone.type("show_word_edt", "second2");
        phone.tap("next_step");
        // A code typed before one was requested is refused.
        assertTrue(phone.toasts().contains("无验证码信息,请获取验证码"));
        phone.tap("get_code_btn");
        TestHost.waitUntil("the SMS", () -> TestHost.backend.smsCode(TEL) != null);
        Activity screen = phone.top(); // left to read the SMS, then back: the countdown goes on
        new Instrumentation().callActivityOnPause(screen);
        phone.waitFor(1);
        new Instrumentation().callActivityOnResume(screen);
        // The countdown label must change within 2 s after the screen resumes, so it did not stop
        // during the pause.
        String left = text(R.id.get_code_btn);
        phone.waitFor(2);
        assertNotEquals(left, text(R.id.get_code_btn));
        String code = TestHost.backend.smsCode(TEL);
        // A code sure to be wrong: 000001 if the real code is 000000, otherwise 000000.
        phone.type("code_edt", code.equals("000000") ? "000001" : "000000");
        phone.tap("next_step");
        assertTrue(phone.toasts().contains("验证码错误"));
        phone.type("code_edt", code);
        phone.tap("next_step");
        // A reset returns to the open-account screen with a success toast.
        on(regist);
        assertTrue(phone.toasts().contains("修改密码成功"));

        // The new password now logs in and opens the account screen.
        phone.type("show_word_edt", "second2");
        phone.tap("next_step");
        on(info);
        assertEquals(TEL, slot().getAccount());
    }

    @Test
    public void accountScreenWithHistoryMoneyDetailAndPayPages() throws IOException {
        Phone phone = TestHost.phone;
        logIn("pass01");
        // Eleven orders, each closed at once, with quantities 1, 2, 1, 2, …; eleven is one more
        // than a page of history.
        for (int i = 0; i < 11; i++) {
            close(exId, order(exId, product, contract, 1 + i % 2));
        }
        phone.tap(row);
        on(info);
        TestHost.waitUntil("the first page of history", () -> rows() == 14); // header, 持仓列表, 暂无数据, 交易历史, 10 deals
        // The balance the API reports must be what the first row shows.
        String balance = ApiClient.getApiAdapter().qryAccount(TEL, exId).execute().body().getData().getBalance();
        assertEquals(balance, row(0, R.id.money));
        assertEquals("0.00", row(0, R.id.frozen_tv));
        // The eye toggles masking both the balance and the frozen amount.
        phone.tap("eye_img");
        assertEquals("****.**", row(0, R.id.money));
        assertEquals("****.**", row(0, R.id.frozen_tv));
        phone.tap("eye_img");
        assertEquals(balance, row(0, R.id.money));
        phone.waitFor(4); // the changed account's one reload
        phone.more("recycler_view");
        // Loading more adds the eleventh deal, giving 15 rows.
        TestHost.waitUntil("the last deal", () -> rows() == 15);
        phone.more("recycler_view"); // nothing past the end
        phone.waitFor(5); // no holdings: no reload within 30 s, the loaded page stays
        assertEquals(15, rows());

        // Opens a deal by tapping its product name in the history.
        phone.tap(contractName);
        on(DealDetailActivity.class);
        TestHost.waitUntil("the deal", () -> text(R.id.close_type_tv).equals("手动平仓"));
        assertEquals(contractName, text(R.id.product_name_tv));
        phone.tap("question_tv");
        // Tapping the question opens a popup that explains the storage fee.
        assertTrue(phone.screen().contains("-- popup\n  [content_tv] TextView \"什么是仓储费?"));
        phone.back();
        phone.back();

        phone.pull("recycler_view"); // up to the top
        phone.tap("money_detail_view");
        on(MoneyDetailActivity.class);
        // Money flows load ten to a page.
        TestHost.waitUntil("a page of money flows", () -> rows() == 10);
        assertEquals("手动平仓", row(0, R.id.product_name_tv));
        phone.more("recycler_view");
        // The second page makes 12 rows; the last one, the oldest, is the deposit.
        TestHost.waitUntil("the first, the deposit", () -> rows() == 12 && "入金".equals(row(11, R.id.product_name_tv)));
        phone.back();

        // bought elsewhere: the pull shows it among the holdings
        order(exId, product, contract, 1);
        phone.pull("recycler_view");
        // The holding shows at row 2, below the header and the holdings title.
        TestHost.waitUntil("the holding", () -> rows() == 14 && contractName.equals(row(2, R.id.product_name_tv)));
        assertEquals("10.00", row(0, R.id.frozen_tv));

        // A template for the pay pages whose %s becomes In or Out; GL leaves out the exId
        // parameter, e.g. for GLMETAL the deposit page is H5_URL +
        // "#/payIn?packageName=<package>&exId=GLMETAL".
        String url = ApiClient.H5_URL + "#/pay%s?packageName=" + phone.top().getPackageName() + (exId.equals("GL") ? "" : "&exId=" + exId);
        phone.tap("in_money");
        on(pay);
        assertEquals(name + "充值", text(R.id.title_view));
        ViewPager pages = phone.top().findViewById(R.id.viewpager);
        assertEquals(0, pages.getCurrentItem());
        // Tab 0 loads the deposit page and tab 1 the withdrawal page.
        assertEquals(Arrays.asList(String.format(url, "In"), String.format(url, "Out")), Arrays.asList(page(0), page(1)));
        // Tapping the 提现 tab moves the pager to 1 and changes the title.
        phone.tap("提现");
        assertEquals(name + "提现", text(R.id.title_view));
        assertEquals(1, pages.getCurrentItem());
    }

    /** A pull while the screen's first load is still unanswered shows the account once; a page asked for before any holdings answer is left for the next load. */
    @Test
    public void pullOrLoadMoreBeforeTheFirstAnswer() {
        Phone phone = TestHost.phone;
        logIn("pass01");
        synchronized (TestHost.backend) { // the stand-in answers under its lock: until it is let go, the requests wait
            phone.tap(row);
            on(info);
            phone.pull("recycler_view");
        }
        RecyclerView list = phone.top().findViewById(R.id.recycler_view);
        // Once the lock is released, the first load and the pull both answer; a single set of four
        // rows shows that the account was shown once.
        TestHost.waitUntil("the account", () -> list.getAdapter() != null && rows() >= 4);
        phone.waitFor(1);
        assertEquals(4, rows()); // header, 持仓列表, 暂无数据, 交易历史
        phone.back();

        String url = System.getProperty("api.url");
        // Points the API address at a closed local port while the account screen opens, so its
        // first holdings request fails.
        System.setProperty("api.url", "http://127.0.0.1:1/"); // nobody there: the holdings request fails
        phone.tap(row);
        on(info);
        // Restored as soon as the account screen is up, so the load-more and the pull that follow
        // reach the backend.
        System.setProperty("api.url", url);
        phone.more("recycler_view");
        phone.pull("recycler_view");
        RecyclerView again = phone.top().findViewById(R.id.recycler_view);
        // The page asked for before any holdings answer adds nothing: the list ends at the four
        // base rows.
        TestHost.waitUntil("the account", () -> again.getAdapter() != null && rows() == 4);
    }

    /** The address of the web page on the pay screen's tab i. */
    private static String page(int i) {
        // Fragment i of the pay screen is tab i; its view is the WebView whose last loaded address
        // is returned.
        Fragment tab = ((FragmentActivity) TestHost.phone.top()).getSupportFragmentManager().getFragments().get(i);
        return shadowOf((WebView) tab.getView()).getLastLoadedUrl();
    }
}
