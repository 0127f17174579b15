/*
 * Checks a position's detail screen and one product's list of positions, after logging in before
 * each test through HoldListJobsTest.logIn and placing orders with its order helper. The first
 * test opens one gold position from 我的持仓 and compares each field with the KeepGoodBean that order
 * returned, then checks that the profit curve starts at zero. It then closes the position twice:
 * first with the exchange user cleared in BaseApp, so the tap must do nothing, then with the user
 * restored. The second test places three orders, opens the silver screen's positions, adds a
 * fourth order elsewhere and closes one the same way, expecting the list to be reloaded.
 */
package com.valrerel.metal.ui.trade;

import static com.valrerel.metal.ui.mine.HoldListJobsTest.logIn;
import static com.valrerel.metal.ui.mine.HoldListJobsTest.order;
import static com.valrerel.metal.ui.mine.HoldListJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.ui.mine.HoldListActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.start.Phone;

/** A position's detail (every field, the profit curve, 平仓 from it) and one product's positions (持仓 on its screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class HoldAPositionJobsTest {

    @Before
    public void setUp() {
        TestHost.startBackend();
        // Each test starts logged in with the password pass01.
        logIn("pass01");
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    public static String text(int id) {
        // Reads a TextView on the top activity; a missing id or a view of another type throws.
        return ((TextView) TestHost.phone.top().findViewById(id)).getText().toString();
    }

    public static int rows() {
        // The count includes rows that are not positions: one order gives 4 in HoldListActivity,
        // and two silver orders give 3 in HoldAPositionActivity, row 0 being the 持仓列表 title.
        return ((RecyclerView) TestHost.phone.top().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void detailOfAPositionWithItsCurveThenClosedFromIt() throws IOException {
        Phone phone = TestHost.phone;
        // The returned bean supplies the prices that the detail fields are checked against below.
        KeepGoodBean o = order("GLMETAL", "AU", "AU10", 2); // stops 8 and 20 a lot
        phone.tap("my_hold_view");
        TestHost.waitUntil("the position", () -> phone.top() instanceof HoldListActivity && rows() == 4);
        phone.tap("黄金10元");
        LineChart chart = phone.top().findViewById(R.id.line_chat);
        TestHost.waitUntil("the detail and its curve", () -> phone.top() instanceof HoldAPositionDetailActivity && chart.getData() != null);
        assertEquals("订货", text(R.id.bsflag_tv));
        assertEquals("黄金10元", text(R.id.product_name_tv));
        assertEquals("2", text(R.id.product_count_tv));
        // Two lots at 10 yuan come to 20.00, and the fee of 1.60 is 0.80 per lot times 2.
        assertEquals("20.00", text(R.id.product_price_tv));
        assertEquals(o.getOrderprice() + "元", text(R.id.open_price_tv));
        assertEquals(o.getProtectPrice() + "元", text(R.id.breakeven_price_tv));
        assertEquals("1.60元（平仓时收取）", text(R.id.service_charge_tv));
        assertEquals("止盈200%", text(R.id.stop_profit_percent_tv));
        assertEquals("止盈价" + o.getProfitPrice() + "元", text(R.id.stop_profit_price_tv));
        // The cap of 40.00 is the 200% profit stop applied to the 20.00 paid.
        assertEquals("无论行情如何变化\n您最多盈利40.00元", text(R.id.stop_profit_tip_tv));
        assertEquals("止损80%", text(R.id.stop_loss_percent_tv));
        assertEquals("止损价" + o.getLossPrice() + "元", text(R.id.stop_loss_price_tv));
        assertEquals("无论行情如何变化\n您最多亏损" + o.getLosspoints() + "元", text(R.id.stop_loss_tip_tv));
        // The profit is read once and built into the live line's pattern with its dots escaped, so
        // both fields must show the same figure.
        String profit = text(R.id.profit_and_loss_tv);
        assertEquals(profit, text(R.id.live_profit_tv));
        assertTrue(text(R.id.live_data_tv), text(R.id.live_data_tv).matches("现价\\d+\\.\\d\\d元  盈利" + profit.replace(".", "\\.") + "元"));
        assertTrue(text(R.id.keep_tip_tv).startsWith("白银淘金提示："));
        // the curve: nothing at the opening, then the profit since, by the minute, to now
        assertEquals(0f, chart.getData().getDataSetByIndex(0).getEntries().get(0).getVal(), 0f);
        // At least two points: the zero at the opening and one more after it.
        assertTrue(chart.getData().getDataSetByIndex(0).getEntryCount() >= 2);

        // The account is saved, cleared for one tap and then put back, so the first close_out_btn
        // tap must leave the detail screen on top.
        GuoLiUserBean account = BaseApp.getInstance().getGlMetalUserBean();
        BaseApp.getInstance().setGlMetalUserBean(null); // its login lapsed (我的持仓 drops the account of an exchange that answers 未登录)
        phone.tap("close_out_btn");
        assertTrue(phone.top() instanceof HoldAPositionDetailActivity);
        BaseApp.getInstance().setGlMetalUserBean(account);
        phone.tap("close_out_btn");
        // After a successful close the list returns with the toast, and its count drops from 4 to
        // 3.
        TestHost.waitUntil("back on the holdings", () -> phone.top() instanceof HoldListActivity);
        assertTrue(phone.toasts().contains("平仓成功"));
        TestHost.waitUntil("the position gone", () -> rows() == 3);
    }

    @Test
    public void oneProductsPositionsRefreshedAfterAClose() throws IOException {
        Phone phone = TestHost.phone;
        // Two silver contracts and one oil contract; only the two silver positions may show on the
        // silver screen.
        order("GL", "AG", "AG10", 1);
        order("GL", "AG", "AG100", 2);
        order("GL", "OIL", "OIL10", 1);
        phone.tap("tab_watch_list");
        phone.tap("白银");
        TestHost.waitUntil("the product", () -> phone.top() instanceof ProductsDetailActivity);
        phone.tap("keep_position");
        TestHost.waitUntil("its positions", () -> phone.top() instanceof HoldAPositionActivity && rows() == 3);
        assertEquals("持仓列表", row(0, R.id.title_tv));
        assertEquals("白银10元", row(1, R.id.product_name_tv));
        assertEquals("白银100元", row(2, R.id.product_name_tv));
        assertEquals("2手", row(2, R.id.product_count_tv));

        // one more bought elsewhere: the list asked again after a close shows it
        order("GL", "AG", "AG500", 1);
        // The same pattern as the detail test: with the user cleared the tap is refused, and with
        // it restored the close goes through.
        GuoLiUserBean account = BaseApp.getInstance().getGuoLiUserBean();
        BaseApp.getInstance().setGuoLiUserBean(null); // its login lapsed: a tap does nothing
        phone.tap("close_out_btn");
        // After the refused tap the first position is unchanged.
        assertEquals("白银10元", row(1, R.id.product_name_tv));
        BaseApp.getInstance().setGuoLiUserBean(account);
        phone.tap("close_out_btn");
        // The reload counts one silver position closed and the AG500 one added, so there are still
        // 3 rows, with 白银100元 first and 白银500元 second.
        TestHost.waitUntil("asked again after the close", () -> rows() == 3 && "白银500元".equals(row(2, R.id.product_name_tv)));
        assertTrue(phone.toasts().contains("平仓成功"));
        assertEquals("白银100元", row(1, R.id.product_name_tv));
    }
}
