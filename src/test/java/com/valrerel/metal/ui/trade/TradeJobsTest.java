/*
 * Places orders from the product screen through DealDialog, reading its views from Robolectric's
 * latest dialog, and uses ProductsDetailJobsTest's helpers to open a product and log in with both
 * accounts opened. order taps the order button and expects DealResultActivity with exactly one
 * toast, 购买成功. The tests cover a cash order with chosen stops and the result screen's links, and a
 * voucher picked in VoucherActivity. They also cover the bounds of the lot count, which open the
 * deposit page or get the order refused when exceeded, and each product's own list of open
 * positions.
 */
package com.valrerel.metal.ui.trade;

import static com.valrerel.metal.ui.trade.ProductsDetailJobsTest.contracts;
import static com.valrerel.metal.ui.trade.ProductsDetailJobsTest.logIn;
import static com.valrerel.metal.ui.trade.ProductsDetailJobsTest.open;
import static com.valrerel.metal.ui.trade.ProductsDetailJobsTest.phone;
import static com.valrerel.metal.ui.trade.ProductsDetailJobsTest.text;
import static com.valrerel.metal.ui.trade.ProductsDetailJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.Checkable;
import android.widget.TextView;

import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.glmetal.GLMetalPayActivity;
import com.valrerel.metal.ui.guoli.GuoLiPayActivity;
import com.valrerel.metal.ui.mine.HoldListActivity;
import com.valrerel.metal.ui.mine.VoucherActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Trading from the product screen: DealDialog's orders, the result screen, the product's positions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class TradeJobsTest {

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    static String dialogText(int id) {
        // Reads from the latest dialog only, so it sees the sheet that was shown most recently.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static boolean checked(int id) {
        // Checkable covers the radio buttons read through this helper.
        return ((Checkable) ShadowDialog.getLatestDialog().findViewById(id)).isChecked();
    }

    /** The order button, then the result screen with the toast it came with. */
    static void order() {
        phone().tap("deal_btn");
        TestHost.waitUntil("the result", () -> phone().top() instanceof DealResultActivity);
        // The toast list must hold exactly this one message, so any earlier toast in the same test
        // would fail the check.
        assertEquals(Arrays.asList("购买成功"), phone().toasts());
    }

    @Test
    public void cashOrderWithStopsLandsOnTheResultScreen() {
        open("白银");
        logIn("13900001111", "pw1234");
        phone().tap("sell_out");
        phone().tap("guide_view"); // shown over the first order dialog only
        assertEquals("白银10元", dialogText(R.id.txt_title));
        // Opened from sell_out, the sheet starts on the down side.
        assertTrue(checked(R.id.tab_down_rb));
        phone().tap("tab_up_rb");
        assertTrue(checked(R.id.tab_up_rb));
        phone().tap("tab_down_rb");
        // Cash is the default payment, and its label shows the balance.
        assertTrue(checked(R.id.money_deal_rb));
        assertEquals("现金交易(10000.00)", dialogText(R.id.money_deal_rb));
        phone().tap("add_img");
        phone().tap("add_img");
        phone().tap("minus_img");
        // Starting from 1, two adds and one minus give 2.
        assertEquals("2", dialogText(R.id.count_tv));
        // Two lots of 10 yuan come to a total of 20.
        assertTrue(dialogText(R.id.bottom_tip).startsWith("总计20元（每手手续费0.8平仓时收取）"));
        // the stop levels from the contract: loss 10% (default) 20 30 50 80 100, profit 20% (default) 50 100 150 250 300
        assertEquals("100%", dialogText(R.id.radiobutton_loss6));
        // loss3 and profit2 select 30% and 50% from the levels listed above.
        phone().tap("radiobutton_loss3");
        phone().tap("radiobutton_profit2");
        order();

        // the banner of ads, the activity page, the positions, then back to trading
        TestHost.waitUntil("the banner", () -> view(R.id.ads_pager) != null);
        // The banner holds a single ad.
        assertEquals(1, ((ViewPager) view(R.id.ads_pager)).getAdapter().getCount());
        phone().tap("go_live_tv");
        assertTrue(phone().top() instanceof WebViewActivity);
        assertEquals("热门活动", text(R.id.title_view));
        assertTrue(phone().top().getIntent().getStringExtra("url").endsWith("#/activity"));
        phone().back();
        phone().tap("review_tv");
        assertTrue(phone().top() instanceof HoldListActivity);
        TestHost.waitUntil("the position", () -> phone().screen().contains("白银10元"));
        String position = phone().screen();
        // sold 2 lots of 10 yuan: stops at 30% and 50% of the 20 yuan margin
        assertTrue(position, position.contains("融货单") && position.contains("2手"));
        assertTrue(position, position.contains("[stop_loss_tv] TextView \"6.00\"") && position.contains("[stop_profit_tv] TextView \"10.00\""));
        phone().back();
        phone().tap("open_tv");
        assertTrue(phone().top() instanceof ProductsDetailActivity);
        // The balance drops by the 20 yuan paid, from 10000.00 to 9980.00.
        TestHost.waitUntil("the balance", () -> text(R.id.money_tv).equals("净资产：9980.00"));
    }

    @Test
    public void voucherPickedInVoucherActivityPaysForTheOrder() {
        open("白银");
        logIn("13900002222", "pw1234");
        phone().tap("buy_in");
        phone().tap("guide_view");
        assertEquals("代金券交易(3张)", dialogText(R.id.voucher_deal_rb));
        phone().tap("voucher_deal_rb");
        assertTrue(phone().top() instanceof VoucherActivity);
        // Tapping a voucher's use text returns straight to the product screen with the sheet still
        // open.
        phone().tap("立即使用");
        assertTrue(phone().top() instanceof ProductsDetailActivity);
        assertTrue(checked(R.id.voucher_deal_rb));
        assertEquals("代金券交易(10元代金券)", dialogText(R.id.voucher_deal_rb));
        // a voucher is one lot at its own stops (20% each: the loss level, the profit default)
        assertTrue(checked(R.id.radiobutton_loss2) && checked(R.id.radiobutton_profit1));
        // While a voucher pays, add_img leaves the count at 1 and loss3 is disabled.
        phone().tap("add_img");
        assertEquals("1", dialogText(R.id.count_tv));
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.radiobutton_loss3).isEnabled());
        order();
        phone().tap("open_tv");
        // Paying by voucher leaves one voucher fewer and the cash unchanged.
        TestHost.waitUntil("the vouchers left", () -> text(R.id.voucher_tv).equals("代金券：2"));
        assertEquals("净资产：10000.00", text(R.id.money_tv));
    }

    @Test
    public void lotsStayInBoundsAndShortCashOrRefusedOrdersStopShort() {
        open("白银");
        logIn("13900003333", "pw1234");
        // The swipe centres 白银500元, which is the contract the sheet then opens for.
        phone().swipe("list_horizontal", "left");
        phone().tap("buy_in");
        phone().tap("guide_view");
        assertEquals("白银500元", dialogText(R.id.txt_title));
        for (int i = 0; i < 6; i++) {
            phone().tap("add_img");
        }
        assertEquals("5", dialogText(R.id.count_tv)); // the limit of lots
        for (int i = 0; i < 6; i++) {
            phone().tap("minus_img");
        }
        assertEquals("1", dialogText(R.id.count_tv));

        // an emptied count: the buttons leave it empty, the order button orders nothing
        phone().type("count_tv", "");
        phone().tap("add_img");
        phone().tap("minus_img");
        // An empty count totals 0, and the order is not sent: the field stays empty and the sheet
        // stays open.
        assertTrue(dialogText(R.id.bottom_tip).startsWith("总计0元"));
        phone().tap("deal_btn");
        assertEquals("", dialogText(R.id.count_tv));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // more than the cash: the deposit page of this exchange, the dialog kept
        phone().type("count_tv", "30");
        // 30 lots at 500 make 15000, more than the 10000 balance, so this exchange's deposit page
        // opens, and the loop backs out to the product screen.
        phone().tap("deal_btn");
        assertTrue(phone().top() instanceof GuoLiPayActivity);
        while (!(phone().top() instanceof ProductsDetailActivity)) {
            phone().back();
        }
        // within the cash, past the limit: the stand-in refuses
        phone().type("count_tv", "6");
        phone().tap("deal_btn");
        TestHost.waitUntil("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("超过限仓手数"), phone().toasts());
        assertTrue(phone().top() instanceof ProductsDetailActivity);

        // with 250 yuan known, a 100 yuan contract goes up to 2 lots
        BaseApp.getInstance().getGuoLiUserBean().setBalance("250.00");
        phone().tap("白银100元");
        phone().tap("buy_in");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("白银100元", dialogText(R.id.txt_title));
        phone().tap("add_img");
        phone().tap("add_img");
        // Starting from 1, the first add gives 2 and the second is held there, because 250 covers
        // only two lots at 100.
        assertEquals("2", ((TextView) dialog.findViewById(R.id.count_tv)).getText().toString());

        // the other exchange's deposit page
        phone().back();
        phone().back();
        phone().tap("黄金");
        TestHost.waitUntil("the contracts", () -> phone().top() instanceof ProductsDetailActivity && text(R.id.tip_tv).length() > 0);
        phone().tap("buy_in");
        // 2000 lots exceed the balance, so GLMETAL's deposit page opens carrying its exId.
        phone().type("count_tv", "2000");
        phone().tap("deal_btn");
        assertTrue(phone().top() instanceof GLMetalPayActivity);
        assertEquals("GLMETAL", phone().top().getIntent().getStringExtra("exId"));
    }

    @Test
    public void keepPositionListsThatProductsOpenPositions() {
        open("白银");
        logIn("13900004444", "pw1234");
        phone().tap("buy_in");
        phone().tap("guide_view");
        // A buy with the defaults: one lot of 白银10元.
        order();
        phone().tap("open_tv");
        phone().tap("title_view");
        phone().tap("原油");
        TestHost.waitUntil("the oil contracts", () -> contracts().get(0).getStkname().equals("原油10元"));
        phone().tap("sell_out");
        // A sell with one add: two lots of 原油10元.
        phone().tap("add_img");
        order();
        phone().tap("open_tv");

        phone().tap("keep_position");
        assertTrue(phone().top() instanceof HoldAPositionActivity);
        TestHost.waitUntil("the positions", () -> phone().screen().contains("原油10元"));
        String oil = phone().screen();
        // Each product's list shows only its own positions.
        assertTrue(oil, oil.contains("融货单") && oil.contains("2手") && !oil.contains("白银"));
        phone().back();
        phone().tap("title_view");
        phone().tap("白银");
        phone().tap("keep_position");
        TestHost.waitUntil("the positions", () -> phone().screen().contains("白银10元"));
        String silver = phone().screen();
        assertTrue(silver, silver.contains("订货单") && silver.contains("1手") && !silver.contains("原油"));
    }
}
