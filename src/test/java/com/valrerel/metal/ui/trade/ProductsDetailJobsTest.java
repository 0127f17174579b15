/*
 * Opens a product's detail screen through the 赚钱 tab and checks it against the quotes held by
 * RefreshDataService. It covers the header's numbers, arrow and background, the closed-market
 * state, the chart pages kept as fragments, the product picker, the contract carousel's tip and
 * the account row. The static helpers are also used by TradeJobsTest: open waits for a price and
 * for the carousel's adapter, logIn walks through the SMS code and then either opens the accounts
 * or cancels, and view, text and contracts read from whichever activity is on top. Expected values
 * are recomputed from the quote beans with the same rounding, so the checks follow whatever prices
 * arrive.
 */
package com.valrerel.metal.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.sun.net.httpserver.HttpServer;
import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.entity.GoodBean;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.fragment.MinutesFragment;
import com.valrerel.metal.fragment.line.LightningLineFragment;
import com.valrerel.metal.fragment.line.NewLineTimeFragment;
import com.valrerel.metal.fragment.line.RealTimeFragment;
import com.valrerel.metal.service.RefreshDataService;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.guoli.GuoLiPayActivity;
import com.valrerel.metal.ui.guoli.GuoLiRegistActivity;
import com.valrerel.metal.ui.guoli.GuoLiUserInfoActivity;
import com.valrerel.metal.ui.login.LoginActivity;
import com.valrerel.metal.ui.mine.VoucherActivity;
import com.valrerel.metal.view.coverflow.MyFancyCoverFlowAdapter;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.start.Phone;

/** The product detail screen: live header, closed market, the seven charts, picker, contract carousel, account row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class ProductsDetailJobsTest {

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    static Phone phone() {
        return TestHost.phone;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(int id) {
        // The cast is unchecked; a wrong view type fails with a ClassCastException where the
        // caller assigns the result.
        return (T) phone().top().findViewById(id);
    }

    static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** From the launcher to a product's detail screen: home, the 赚钱 tab, the product's row. */
    static void open(String product) {
        // Starts from home every time, so it works whichever screen was left on top.
        TestHost.home();
        phone().tap("tab_watch_list");
        phone().tap(product);
        // Waits for both a price and the carousel's adapter, because contracts() and assertTip
        // read them and would fail on an empty price or a null adapter.
        TestHost.waitUntil("the quotes and the contracts", () -> phone().top() instanceof ProductsDetailActivity
                && text(R.id.price).length() > 0 && ((RecyclerView) view(R.id.list_horizontal)).getAdapter() != null);
    }

    /** Logs in from the account row with the code the backend "sent"; a password opens both exchange accounts, none cancels. */
    static void logIn(String tel, String password) {
        // The code is taken from the backend only after get_code_btn has asked for it.
        phone().tap("open_or_login_tv");
        phone().type("phone_num", tel);
        phone().tap("get_code_btn");
        phone().type("code", TestHost.backend.smsCode(tel));
        phone().tap("next_step");
        // A null password cancels the dialog and leaves a user without exchange accounts; a
        // password opens the accounts, which lands on VoucherActivity, and back returns to the
        // product.
        if (password == null) {
            phone().tap("cancel_btn");
        } else {
            phone().type("passward_et", password);
            phone().tap("btn");
            TestHost.waitUntil("the vouchers", () -> phone().top() instanceof VoucherActivity);
            phone().back();
        }
        TestHost.waitUntil("the product screen", () -> phone().top() instanceof ProductsDetailActivity);
    }

    static List<GoodBean> contracts() {
        // The carousel's adapter is a MyFancyCoverFlowAdapter, and its list holds the contracts in
        // carousel order.
        return ((MyFancyCoverFlowAdapter) ((RecyclerView) view(R.id.list_horizontal)).getAdapter()).getList();
    }

    static ProductsBean quote(String name) {
        // Searches every group of the service's product list by name and returns the first match;
        // an unknown name fails with an AssertionError that carries the name.
        for (Product group : RefreshDataService.getProductList()) {
            for (ProductsBean bean : group.getProducts()) {
                if (bean.getName().equals(name)) {
                    return bean;
                }
            }
        }
        throw new AssertionError(name);
    }

    static float round(float v, int scale) {
        // Rounds half up on the float's exact binary value; for example, round(4.56f, 1) gives
        // 4.6.
        return new BigDecimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** The header as it must be for the bean: the numbers, and up (arrow, picture) or down (arrow, green). */
    static void assertHeader(ProductsBean q) {
        assertEquals(q.getName(), text(R.id.title_view));
        assertEquals(q.getPrice(), text(R.id.price));
        assertEquals(q.getOpenPrice(), text(R.id.open_price));
        assertEquals(q.getLastClosePrice(), text(R.id.yestoday_price));
        assertEquals(q.getHighPrice(), text(R.id.high_price));
        assertEquals(q.getLowPrice(), text(R.id.low_price));
        // The price and the last close are each rounded to one decimal before the difference is
        // taken, and the difference is rounded again to drop float noise: 4.56 and 4.44 give 4.6 −
        // 4.4, which rounds to 0.2.
        float spread = round(round(Float.parseFloat(q.getPrice()), 1) - round(Float.parseFloat(q.getLastClosePrice()), 1), 1);
        // The plus sign is added only for a positive adr; a negative value carries its own minus.
        // The percent is adr × 100 to two places, so 0.0123 shows as 1.23%.
        String sign = q.getAdr() > 0 ? "+" : "";
        assertEquals(sign + spread + "  " + sign + round(q.getAdr() * 100, 2) + "%", text(R.id.percent));
        ImageView arrow = view(R.id.status);
        // Compares the resource id the drawable was created from, through Robolectric's shadow,
        // instead of pixels; an adr of zero counts as down.
        assertEquals(q.getAdr() > 0 ? R.mipmap.price_arrow_up : R.mipmap.price_arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        View header = view(R.id.goods_header);
        // Up uses a picture background and anything else uses a plain ColorDrawable, which is why
        // the cast is made only in the else branch.
        if (q.getAdr() > 0) {
            assertEquals(R.drawable.product_bg_data_img, shadowOf(header.getBackground()).getCreatedFromResId());
        } else {
            assertEquals(header.getResources().getColor(R.color.color_std_green), ((ColorDrawable) header.getBackground()).getColor());
        }
    }

    @Test
    public void headerFollowsTheLiveQuotes() {
        open("白银");
        assertHeader(quote("白银"));
        // With the market open, the buy button shows, the closed flag is hidden and sell_out reads
        // 融货.
        assertEquals(View.VISIBLE, view(R.id.buy_in).getVisibility());
        assertEquals(View.GONE, view(R.id.close_flag_tv).getVisibility());
        assertEquals("融货", text(R.id.sell_out));

        String first = text(R.id.price);
        // Waits for the price text to change, then checks the header again against the quote as it
        // now stands.
        TestHost.waitUntil("a new price", () -> !text(R.id.price).equals(first));
        assertHeader(quote("白银"));
    }

    @Test
    public void closedMarketShowsItsHoursInsteadOfTrading() {
        LocalTime now = LocalTime.now();
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        // GL's hours are set to a window two to three hours after now, so the market is closed at
        // the moment the screen opens.
        TestHost.backend.setHours("GL", now.plusHours(2).format(hhmm) + "-" + now.plusHours(3).format(hhmm));
        open("白银");
        assertEquals("休市", text(R.id.close_flag_tv));
        assertEquals(View.VISIBLE, view(R.id.close_flag_tv).getVisibility());
        assertEquals(View.GONE, view(R.id.buy_in).getVisibility());
        assertEquals(View.GONE, view(R.id.status).getVisibility());
        assertEquals("交易时间：06:00-04:00 (周末休市)", text(R.id.sell_out));
        assertFalse(view(R.id.sell_out).isEnabled());
        assertFalse(view(R.id.voucher_tv).isEnabled());
        // sell_out is disabled, so the tap leaves the product screen on top.
        phone().tap("sell_out");
        assertTrue(phone().top() instanceof ProductsDetailActivity);
    }

    static <F extends Fragment> F page(Class<F> type, int minutes) {
        for (Fragment f : ((ProductsDetailActivity) phone().top()).getSupportFragmentManager().getFragments()) {
            // For MinutesFragment the "mintes" argument must equal minutes; other types match on
            // their class alone, which is why callers pass 0 for them.
            if (type.isInstance(f) && (type != MinutesFragment.class || f.getArguments().getInt("mintes") == minutes)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " " + minutes);
    }

    static ChartData chart(Fragment page) {
        // Candle pages draw into combinedchart and line pages into line_chat; getData stays null
        // until the page has loaded.
        View chart = page.getView().findViewById(page instanceof MinutesFragment ? R.id.combinedchart : R.id.line_chat);
        return ((BarLineChartBase<?>) chart).getData();
    }

    static List<? extends Entry> line(Fragment page) {
        ChartData data = chart(page);
        // Null means "not loaded yet", whether there is no data or no data set, so the waits can
        // poll this method.
        return data == null || data.getDataSets().isEmpty() ? null : data.getDataSets().get(0).getEntries();
    }

    static float last(List<? extends Entry> entries) {
        // Returns the value of the last entry; an empty list would throw.
        return entries.get(entries.size() - 1).getVal();
    }

    /** The candles, and the averages MA5, MA10 and MA20 of the closes before each. */
    static void assertCandles(MinutesFragment page) {
        CombinedData data = (CombinedData) chart(page);
        List<? extends Entry> candles = data.getCandleData().getDataSets().get(0).getEntries();
        // Each candle page must hold exactly 100 candles.
        assertEquals(100, candles.size());
        int[] ma = {5, 10, 20};
        for (int i = 0; i < 3; i++) {
            DataSet<?> set = data.getLineData().getDataSets().get(i);
            assertEquals("MA" + ma[i], set.getLabel());
            // A moving average over n closes has its first point at candle n − 1, so there are 100
            // − n + 1 points: 96, 91 and 81.
            assertEquals(100 - ma[i] + 1, set.getEntryCount());
            float sum = 0;
            // The last average is the mean of the final n closes, at indexes 100 − n to 99; MA5,
            // for example, sums candles 95 to 99 and divides by 5.
            for (int k = 100 - ma[i]; k < 100; k++) {
                sum += ((CandleEntry) candles.get(k)).getClose();
            }
            assertEquals(sum / ma[i], last(set.getEntries()), 0.01f);
        }
    }

    @Test
    public void sevenChartTabsShowTheStandInsData() {
        open("白银");
        // The price is read once and used with a 1% tolerance in the checks below, because the
        // quotes keep moving.
        float price = Float.parseFloat(text(R.id.price));
        // the screen opens on the minute line: today's minutes, up to the price now
        TestHost.waitUntil("the minute line", () -> line(page(NewLineTimeFragment.class, 0)) != null);
        assertEquals(price, last(line(page(NewLineTimeFragment.class, 0))), price * 0.01f);

        phone().tap("实时");
        TestHost.waitUntil("the first tick", () -> line(page(RealTimeFragment.class, 0)) != null);
        List<? extends Entry> ticks = line(page(RealTimeFragment.class, 0));
        // The wait rereads the size of this same list object, so it ends only when the chart
        // appends to that list.
        int seen = ticks.size();
        TestHost.waitUntil("a tick more", () -> ticks.size() > seen);
        assertEquals(Float.parseFloat(text(R.id.price)), last(ticks), price * 0.01f);

        phone().tap("闪电");
        TestHost.waitUntil("the lightning line", () -> line(page(LightningLineFragment.class, 0)) != null);
        // The lightning chart carries 122 x values.
        assertEquals(122, chart(page(LightningLineFragment.class, 0)).getXValCount());
        assertEquals(price, last(line(page(LightningLineFragment.class, 0))), price * 0.01f);

        String[] tabs = {"5分", "15分", "60分", "日K"};
        // 日K is looked up with 24 as its "mintes" argument, and the other tabs with their minutes.
        int[] minutes = {5, 15, 60, 24};
        for (int i = 0; i < 4; i++) {
            MinutesFragment candles = page(MinutesFragment.class, minutes[i]);
            // Candle pages load only when their tab is tapped, so each chart is null before the
            // tap.
            assertTrue(tabs[i], chart(candles) == null);
            phone().tap(tabs[i]);
            TestHost.waitUntil(tabs[i], () -> chart(candles) != null);
            assertCandles(candles);
        }
        phone().waitFor(2); // the charts' animations
    }

    /** Drawn, the line's right axis spans the change from the product's last close of the left axis's prices. */
    static void assertPercentAxis(Fragment page, ProductsBean q) {
        BarLineChartBase<?> chart = page.getView().findViewById(R.id.line_chat);
        // Drawing into a 720×400 bitmap makes the chart compute its axes, and their minimum and
        // maximum are read afterwards.
        chart.draw(new Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888)));
        float close = round(Float.parseFloat(q.getLastClosePrice()), 1);
        YAxis left = chart.getAxisLeft(), right = chart.getAxisRight();
        // The right axis is the percent change from the close rounded to one decimal: a close of
        // 4.0 and a left minimum of 3.9 give (3.9 − 4.0) / 4.0 × 100 = −2.5, within 0.02.
        assertEquals((left.mAxisMinimum - close) / close * 100, right.mAxisMinimum, 0.02f);
        assertEquals((left.mAxisMaximum - close) / close * 100, right.mAxisMaximum, 0.02f);
    }

    @Test
    public void pickerSwitchesTheProduct() {
        open("白银");
        TestHost.waitUntil("the minute line", () -> line(page(NewLineTimeFragment.class, 0)) != null);
        assertPercentAxis(page(NewLineTimeFragment.class, 0), quote("白银"));
        // title_view opens the picker, and tapping 原油 switches the product on the same screen.
        phone().tap("title_view");
        phone().tap("原油");
        assertHeader(quote("原油"));
        float oil = Float.parseFloat(quote("原油").getPrice());
        // Waits until the carousel holds the oil contracts and the minute line has moved to within
        // 1% of oil's price, so the old silver line no longer passes.
        TestHost.waitUntil("the oil contracts and minute line", () -> contracts().get(0).getStkname().equals("原油10元")
                && Math.abs(last(line(page(NewLineTimeFragment.class, 0))) - oil) < oil * 0.01f);
        // The first oil contract has a size of 0.1 and a margin of 10.
        assertTip(0.1f, 10);
        assertPercentAxis(page(NewLineTimeFragment.class, 0), quote("原油"));
        phone().tap("闪电");
        TestHost.waitUntil("the oil lightning line", () -> line(page(LightningLineFragment.class, 0)) != null);
        assertPercentAxis(page(LightningLineFragment.class, 0), quote("原油"));
        phone().tap("实时");
        TestHost.waitUntil("an oil tick", () -> line(page(RealTimeFragment.class, 0)) != null);
        assertEquals(oil, last(line(page(RealTimeFragment.class, 0))), oil * 0.01f);
        phone().waitFor(2);
        assertHeader(quote("原油"));
    }

    @Test
    public void pickedProductWhoseContractsGetAnErrorKeepsTheScreen() throws IOException {
        open("白银");
        // api.url is saved before and set back afterwards, and then the error server is stopped,
        // so later requests go to the backend again.
        String url = System.getProperty("api.url");
        HttpServer down = TestHost.answering("", 503, ""); // each request answers an HTTP error, without a body
        phone().tap("title_view");
        phone().tap("原油");
        phone().waitFor(1);
        System.setProperty("api.url", url);
        down.stop(0);
        // The header has still switched to the oil quote even though the contracts request failed.
        assertHeader(quote("原油"));
    }

    /** Tapped before the first quote has told the screen its exchange, the buttons wait for it. */
    @Test
    public void buttonsBeforeTheFirstQuoteDoNothing() {
        open("白银");
        // A user without accounts, so once the quote arrives, buy_in leads to GuoLiRegistActivity.
        logIn("13811112222", null);
        phone().back();
        synchronized (TestHost.backend) { // the stand-in answers under its lock: no quote comes until it is let go
            phone().waitFor(0.5); // the answers already on their way
            // Reopens the product while no quote can arrive.
            phone().tap("白银");
            for (String button : new String[]{"buy_in", "right_btn", "open_or_login_tv"}) {
                phone().tap(button);
                // While the exchange is still unknown, each of these buttons must leave the
                // product screen on top.
                assertTrue(button, phone().top() instanceof ProductsDetailActivity);
            }
        }
        // The lock is released when the block is left, so the quotes come in and the same tap now
        // opens account opening.
        TestHost.waitUntil("the quotes", () -> text(R.id.price).length() > 0);
        phone().tap("buy_in");
        assertTrue(phone().top() instanceof GuoLiRegistActivity);
    }

    @Test
    public void centredContractSetsTheTip() {
        open("黄金");
        assertEquals("黄金10元", contracts().get(0).getStkname());
        // After the left swipe settles, the centred contract's tip matches a size of 5 and a
        // margin of 500.
        phone().swipe("list_horizontal", "left");
        phone().waitFor(1); // it settles in the centre
        assertTip(5, 500);
        String tip = text(R.id.tip_tv);
        // Tapping the neighbour centres it; after the tip changes, it matches a size of 1 and a
        // margin of 100.
        phone().tap("黄金100元"); // the one beside comes to the centre
        TestHost.waitUntil("the next tip", () -> !text(R.id.tip_tv).equals(tip));
        assertTip(1, 100);
    }

    /** The market value of a lot of the centred contract (price × its size, at the price then), and how many times its margin that is. */
    static void assertTip(float size, int margin) {
        // Group 1 is the market value and group 2 is the leverage; a tip in any other form fails
        // the assertion with the tip text as its message.
        Matcher tip = Pattern.compile("市场价(.+)元，资金放大(\\d+)倍！").matcher(text(R.id.tip_tv));
        assertTrue(text(R.id.tip_tv), tip.matches());
        float value = Float.parseFloat(tip.group(1));
        assertEquals(Float.parseFloat(text(R.id.price)) * size, value, value * 0.005f);
        // The value must be price × size within 0.5%, and the leverage is the value truncated to
        // an int and then divided by the margin: 452.3 gives 452, and 452 / 10 is 45.
        assertEquals((int) value / margin, Integer.parseInt(tip.group(2)));
    }

    @Test
    public void withoutAnAccountTheRowLeadsToLoginThenToOpeningOne() {
        open("白银");
        // Before login the row reads 开户领券, and each of these buttons opens LoginActivity.
        assertEquals("开户领券", text(R.id.open_or_login_tv));
        for (String button : new String[]{"open_or_login_tv", "right_btn", "buy_in", "keep_position"}) {
            phone().tap(button);
            assertTrue(button, phone().top() instanceof LoginActivity);
            phone().back();
        }
        logIn("13811112222", null);
        // Logged in without accounts, the net assets are zero and the row's buttons open
        // GuoLiRegistActivity instead.
        assertEquals("净资产：0.00", text(R.id.money_tv));
        for (String button : new String[]{"open_or_login_tv", "right_btn", "sell_out"}) {
            phone().tap(button);
            assertTrue(button, phone().top() instanceof GuoLiRegistActivity);
            phone().back();
        }
    }

    @Test
    public void withAnAccountTheRowLeadsToItsScreensAndHelp() {
        open("白银");
        logIn("13833334444", "pass88");
        // Waits for the account to load after login; the row then shows 账户信息, 10000.00 and 3
        // vouchers.
        TestHost.waitUntil("the account", () -> text(R.id.open_or_login_tv).equals("账户信息"));
        assertEquals("净资产：10000.00", text(R.id.money_tv));
        assertEquals("代金券：3", text(R.id.voucher_tv));
        phone().tap("open_or_login_tv");
        assertTrue(phone().top() instanceof GuoLiUserInfoActivity);
        phone().back();
        phone().tap("right_btn");
        assertTrue(phone().top() instanceof GuoLiPayActivity);
        // right_btn opens the pay screen with the type "in".
        assertEquals("in", phone().top().getIntent().getStringExtra("type"));
        while (!(phone().top() instanceof ProductsDetailActivity)) {
            phone().back(); // the pay page's web view steps back first
        }

        // rightTxt opens a menu holding 在线客服, and picking that item closes the menu.
        phone().tap("rightTxt");
        assertTrue(phone().screen().contains("在线客服"));
        phone().tap("在线客服");
        assertFalse(phone().screen().contains("在线客服"));
        phone().tap("user_help_view");
        Activity help = phone().top();
        assertTrue(help instanceof WebViewActivity);
        // The help url ends with the exchange id GL, which is the exchange 白银 trades on here.
        assertTrue(help.getIntent().getStringExtra("url").endsWith("#/help?exId=GL"));
    }
}
