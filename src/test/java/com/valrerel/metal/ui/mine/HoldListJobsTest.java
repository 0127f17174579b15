/*
 * Tests the holdings and closed-orders lists through TestHost's phone and backend, and
 * HoldListItemAdapter directly. logIn walks from launch through the code login and the accounts
 * prompt. order and close place and settle trades for TEL straight through ApiClient, as another
 * device would, so the screens must pick them up by polling or pull-to-refresh. row and rows read
 * the RecyclerView of whichever activity is on top. The last test gives the adapter hand-made
 * ExchangeHoldListBean data and binds each position itself to check view types, totals, texts and
 * where taps lead.
 */
package com.valrerel.metal.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.adapter.HoldListItemAdapter;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.ExchangeHoldListBean;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.HomeActivity;
import com.valrerel.metal.ui.common.DialogActivity;
import com.valrerel.metal.ui.glmetal.GLMetalRegistActivity;
import com.valrerel.metal.ui.guide.GuideActivity;
import com.valrerel.metal.ui.guoli.GuoLiRegistActivity;
import com.valrerel.metal.ui.trade.DealDetailActivity;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;
import com.valrerel.metal.ui.video.VideoActivity;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.start.Phone;

/** 我的持仓 (every exchange's holdings, closing, refresh, the live room) and 平仓记录; the login and orders they need. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class HoldListJobsTest {
    /**
     * The one number every helper here logs in, orders and closes with.
     */
    public static final String TEL = "13800001111";

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    /** From the launcher (guide and 我的's hints seen before), 我的 → 我的持仓 → login with the code "sent"; a password opens both exchange accounts at the prompt, null declines it. */
    public static void logIn(String password) {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the logo guide and both 我的 hint overlays as already seen, so launch reaches home
        // and 我的's views take taps without overlays in the way.
        app.getSharedPreferences("yilvs_config", 0).edit().putBoolean(GuideActivity.IS_SHOW_LOGO, true).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("shown_mine_guide_view1", true)
                .putBoolean("shown_mine_guide_view2", true).commit();
        Phone phone = TestHost.phone;
        phone.launch();
        // Launch brings up a pop-up ad activity, which has to be closed before the tabs can be
        // tapped.
        TestHost.waitUntil("the pop-up ad", () -> phone.top() instanceof DialogActivity);
        phone.tap("close");
        phone.tap("tab_mine");
        phone.tap("my_hold_view");
        phone.type("phone_num", TEL);
        phone.tap("get_code_btn");
        TestHost.waitUntil("the SMS", () -> TestHost.backend.smsCode(TEL) != null);
        phone.type("code", TestHost.backend.smsCode(TEL));
        phone.tap("next_step");
        // With null the accounts prompt is cancelled; otherwise the password is typed and
        // confirmed, and back leaves the vouchers screen that follows.
        if (password == null) {
            phone.tap("cancel_btn");
        } else {
            phone.type("passward_et", password);
            phone.tap("btn");
            TestHost.waitUntil("the vouchers", () -> phone.top() instanceof VoucherActivity);
            phone.back();
        }
        // Both paths end only when home is in front and BaseApp has the logged-in user.
        TestHost.waitUntil("home", () -> phone.top() instanceof HomeActivity && BaseApp.getInstance().getLoginUser() != null);
    }

    /** An order the same account places elsewhere (the web, another phone): buys lots of the contract, stops far off. */
    public static KeepGoodBean order(String exId, String qtecode, String stkcode, int lots) throws IOException {
        // execute() is synchronous, so the order already exists on the backend when the body's
        // data is returned.
        return ApiClient.getApiAdapter().open(exId, TEL, qtecode, stkcode, "1", String.valueOf(lots), "8", "20", "N", "").execute().body().getData();
    }

    public static void close(String exId, KeepGoodBean order) throws IOException {
        assertEquals(200, ApiClient.getApiAdapter().close(TEL, order.getOrderno(), exId).execute().body().getCode());
    }

    /** The text of the view with this id in the row at this position of the list on top. */
    public static String row(int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position not laid out yet, so callers
        // wait on the text rather than read it once.
        RecyclerView.ViewHolder row = ((RecyclerView) TestHost.phone.top().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString(); // null until laid out
    }

    static int rows() {
        // Counts every item: the totals header and one title row per exchange as well as the
        // positions.
        return ((RecyclerView) TestHost.phone.top().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void holdingsOfBothExchangesTotalledClosedRefreshedAndTheLiveRoom() throws IOException {
        Phone phone = TestHost.phone;
        logIn("pass01");
        phone.tap("my_hold_view");
        // Three rows with nothing held: the header at 0 and one row per exchange at 1 and 2.
        TestHost.waitUntil("the exchanges", () -> phone.top() instanceof HoldListActivity && rows() == 3);
        assertEquals("（还没有交易？赶紧去\"交易\"）", row(1, R.id.money_tv));

        // bought elsewhere meanwhile: nothing held polls every 30 s, so only the pull shows them now
        order("GL", "AG", "AG10", 2);
        order("GLMETAL", "AU", "AU100", 1);
        // Timed from before the pull, so an arrival well inside 20 s shows the pull brought the
        // positions, not the 30 s poll.
        long pulled = SystemClock.uptimeMillis();
        phone.pull("recycler_view");
        TestHost.waitUntil("the positions", () -> rows() == 5);
        assertTrue(SystemClock.uptimeMillis() - pulled < 20000);
        // After the pull the rows are: 0 the header, 1 GL's title, 2 its silver position, 3
        // GLMETAL's title, 4 its gold position.
        assertEquals("果立", row(1, R.id.title_tv));
        assertEquals("白银10元", row(2, R.id.product_name_tv));
        assertEquals("2手", row(2, R.id.product_count_tv));
        assertEquals("果礼", row(3, R.id.title_tv));
        assertEquals("黄金100元", row(4, R.id.product_name_tv));
        // The frozen total is the two margins shown on the exchange rows, 20.00 + 100.00 = 120.00.
        assertEquals("120.00", row(0, R.id.frozen_tv));
        String gl = row(1, R.id.money_tv), metal = row(3, R.id.money_tv);
        assertTrue(gl, gl.startsWith("（占用资金：20.00   盈亏："));
        assertTrue(metal, metal.startsWith("（占用资金：100.00   盈亏："));
        // The regex drops everything up to 盈亏： and the closing bracket, leaving the signed number,
        // e.g. a row ending 盈亏：-1.50） gives -1.50; the header must show the sum within 0.001.
        float profits = Float.parseFloat(gl.replaceAll(".*盈亏：|）", "")) + Float.parseFloat(metal.replaceAll(".*盈亏：|）", ""));
        assertEquals(profits, Float.parseFloat(row(0, R.id.profit_and_loss_tv)), 0.001f);

        // 平仓: the row goes at once, the totals follow with the next poll
        phone.tap("close_out_btn");
        TestHost.waitUntil("the close", () -> rows() == 4);
        assertTrue(phone.toasts().contains("平仓成功"));
        // The header falls from 120.00 to 100.00, GLMETAL's margin alone, which shows the closed
        // position was GL's silver one; GL's row returns to the no-trade text.
        TestHost.waitUntil("the totals", () -> "100.00".equals(row(0, R.id.frozen_tv)));
        assertEquals("（还没有交易？赶紧去\"交易\"）", row(1, R.id.money_tv));

        // the server failing (an HTTP error, no body): the pull ends, the rows stay
        HttpServer down = TestHost.answering("", 503, "");
        phone.pull("recycler_view");
        // The wait is on the PtrFrameLayout leaving its refreshing state, so the failed call must
        // still end the pull, and the four rows from before must stay.
        TestHost.waitUntil("the pull's end", () -> !((PtrFrameLayout) phone.top().findViewById(R.id.ptr_frame)).isRefreshing());
        assertEquals(4, rows());
        down.stop(0);
        System.setProperty("api.url", TestHost.backend.url());

        phone.tap("live_btn");
        assertTrue(phone.top() instanceof VideoActivity);
    }

    @Test
    public void closedOrdersOfEveryExchangeNewestFirstThenADealsDetail() throws IOException {
        Phone phone = TestHost.phone;
        logIn("pass01");
        // The GL order is closed more than a second before the GLMETAL one, so the two closing
        // times differ and newest-first ordering is decided.
        close("GL", order("GL", "AG", "AG10", 1));
        phone.waitFor(1.1); // closing times are whole seconds
        close("GLMETAL", order("GLMETAL", "AU", "AU10", 3));
        phone.tap("close_out_view");
        // Two rows for two closed orders: this list has no header or title rows.
        TestHost.waitUntil("the closed orders", () -> phone.top() instanceof CloseListActivity && rows() == 2);
        assertEquals("黄金10元", row(0, R.id.product_name_tv));
        assertEquals("3手", row(0, R.id.product_count_tv));
        assertEquals("订货单", row(0, R.id.bsflag_tv)); // a closed order is the opposite deal: bsflag 2
        assertEquals("白银10元", row(1, R.id.product_name_tv));
        phone.more("recycler_view"); // all of them are today's: nothing older
        // Neither loading more nor pulling again changes the count, so no order shows twice.
        phone.pull("recycler_view");
        assertEquals(2, rows());
        // Tapped by its text, the newest deal opens; its close type arrives after the screen
        // opens, so the wait covers it too.
        phone.tap("黄金10元");
        TestHost.waitUntil("the deal", () -> phone.top() instanceof DealDetailActivity
                && ((TextView) phone.top().findViewById(R.id.close_type_tv)).getText().toString().equals("手动平仓"));
    }

    /** Each exchange's row by its account state; the header sums the rounded amounts of the exchanges whose account slot is set. */
    @Test
    public void rowsByAccountStateAndTheTotals() {
        // A bare Activity serves only as the context whose started intents the shadow records.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuoLiUserBean gl = new GuoLiUserBean(), metal = new GuoLiUserBean();
        // Both account slots are set, so both exchanges count in the header totals below.
        BaseApp.getInstance().setGuoLiUserBean(gl);
        BaseApp.getInstance().setGlMetalUserBean(metal);
        KeepGoodBean held = new KeepGoodBean();
        held.setExchangeId("GL");
        held.setProfitAmt("-1.50");
        held.setOpentime("2026-01-02 10:30:00");
        HoldListItemAdapter adapter = new HoldListItemAdapter(Arrays.asList(exchange("GL", 3, 1.236f, 2.001f, held),
                exchange("GLMETAL", 3, 10f, -1f)), activity);
        // View types by position: 1 the header, 2 an exchange row, 3 a position, 2 the second
        // exchange row.
        assertEquals(Arrays.asList(1, 2, 3, 2), Arrays.asList(type(adapter, 0), type(adapter, 1), type(adapter, 2), type(adapter, 3)));
        // Each margin is rounded to two places before summing: 1.236 gives 1.24, plus 10.00 is
        // 11.24; profits 2.001 gives 2.00, plus -1.00 is 1.00.
        assertEquals("11.24", bind(adapter, 0, R.id.frozen_tv).getText().toString());
        assertEquals("1.00", bind(adapter, 0, R.id.profit_and_loss_tv).getText().toString());
        assertEquals("（占用资金：1.24   盈亏：2.00）", bind(adapter, 1, R.id.money_tv).getText().toString());
        // An exchange holding nothing shows the no-trade text, and tapping it opens
        // ProductsDetailActivity with that exchange's id in exId.
        assertEquals("（还没有交易？赶紧去\"交易\"）", bind(adapter, 3, R.id.money_tv).getText().toString());
        bind(adapter, 3, R.id.money_tv).performClick();
        Intent trade = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductsDetailActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals("GLMETAL", trade.getStringExtra("exId"));

        // no account (1): open; logged out (2) or no slot: log in, and that exchange's slot is cleared, not the other's
        adapter.setExchangeHoldListBeanList(Arrays.asList(exchange("GL", 1, 0f, 0f), exchange("GLMETAL", 2, 0f, 0f, held)));
        assertEquals(3, adapter.getItemCount()); // positions only when logged in
        // State 1 gives the open-account text, and the tap opens GL's registration screen.
        assertEquals("（未开户，请\"开户\"体验）", bind(adapter, 1, R.id.money_tv).getText().toString());
        bind(adapter, 1, R.id.money_tv).performClick();
        assertEquals(GuoLiRegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("（未登录，请\"登录\"查看）", bind(adapter, 2, R.id.money_tv).getText().toString());
        // Only GLMETAL's slot is cleared; GL's bean is still the very same object.
        assertNull(BaseApp.getInstance().getGlMetalUserBean());
        assertSame(gl, BaseApp.getInstance().getGuoLiUserBean());
        bind(adapter, 2, R.id.money_tv).performClick();
        assertEquals(GLMetalRegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // GLMETAL's slot is empty now: its amounts are left out, the other exchange's stay
        adapter.setExchangeHoldListBeanList(Arrays.asList(exchange("GL", 3, 5f, 1f, held), exchange("GLMETAL", 3, 10f, 2f)));
        // With GLMETAL's slot empty only GL counts: frozen 5.00 and profit 1.00, while GLMETAL's
        // 10 and 2 are left out.
        assertEquals("5.00", bind(adapter, 0, R.id.frozen_tv).getText().toString());
        assertEquals("1.00", bind(adapter, 0, R.id.profit_and_loss_tv).getText().toString());
        // State 3 with an empty slot still reads as logged out.
        assertEquals("（未登录，请\"登录\"查看）", bind(adapter, 3, R.id.money_tv).getText().toString());

        // GL's slot is empty too: 平仓 on its position opens its login
        BaseApp.getInstance().setGuoLiUserBean(null);
        // Row 2 is GL's position; with GL's slot null its close button starts GL's login screen
        // instead of closing.
        bind(adapter, 2, R.id.close_out_btn).performClick();
        assertEquals(GuoLiRegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static ExchangeHoldListBean exchange(String id, int state, float margin, float profit, KeepGoodBean... held) {
        ExchangeHoldListBean e = new ExchangeHoldListBean();
        e.setExchangeId(id);
        e.setExchangeName(id);
        e.setExAccountState(state);
        e.setHoldmargin(margin);
        e.setTotalProfitMoney(profit);
        // The held positions go into a new ArrayList, which, unlike Arrays.asList, can grow and
        // shrink.
        e.setHoldList(new ArrayList<>(Arrays.asList(held)));
        return e;
    }

    private static int type(RecyclerView.Adapter<?> adapter, int position) {
        return adapter.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    private static TextView bind(RecyclerView.Adapter adapter, int position, int id) {
        // A fresh holder is made for the position's view type under a throwaway FrameLayout parent
        // on each call, so every call binds from the adapter's and BaseApp's current state.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return (TextView) holder.itemView.findViewById(id);
    }
}
