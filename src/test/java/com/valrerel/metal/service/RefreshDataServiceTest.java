/*
 * Registers the test itself on the default EventBus, so that onEvent and onLogin record what the
 * data service posts. They keep the first full list and its prices, the latest list, a quote whose
 * price moved, and the count of REFRESH login events. The first test starts the service, checks
 * the change figures computed from the quotes, and checks that the quotes stop after close. The
 * other two log in with accounts and check when account details are fetched and which list a
 * reload hands on, including one made with the backend stopped.
 */
package com.valrerel.metal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.ui.common.DialogActivity;
import com.valrerel.metal.ui.mine.VoucherJobsTest;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.start.Phone;

/** The background data job: the product list, then the live quotes every 3 s. */
@RunWith(RobolectricTestRunner.class)
public class RefreshDataServiceTest {
    /**
     * loaded is the first PRODUCT_LIST_UPDATE list; firstPrices maps each product name in it to
     * its price string.
     */
    private List<Product> loaded;
    private final Map<String, String> firstPrices = new HashMap<>();
    /**
     * moved is the latest quoted product whose price differs from its first price; lastList is the
     * latest full list of any kind.
     */
    private ProductsBean moved;
    private List<Product> lastList;
    private int refreshes;
    private int quotes;

    @Before
    public void setUp() {
        TestHost.startBackend();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TestHost.reset();
    }

    @Subscribe
    public void onEvent(RefreshEvent<List<Product>> event) {
        if (event.getEvent() == RefreshEvent.Event.PRODUCT_LIST_UPDATE) {
            // lastList follows every list update. loaded is set only while still null, so later
            // updates fall through to the realtime branch and match nothing there.
            lastList = event.getT();
        }
        if (event.getEvent() == RefreshEvent.Event.PRODUCT_LIST_UPDATE && loaded == null) {
            loaded = event.getT();
            for (Product product : loaded) {
                for (ProductsBean bean : product.getProducts()) {
                    firstPrices.put(bean.getName(), bean.getPrice());
                }
            }
        } else if (event.getEvent() == RefreshEvent.Event.PRODUCT_LIST_REALTIME_UPDATE) {
            quotes++;
            for (Product product : event.getT()) {
                for (ProductsBean bean : product.getProducts()) {
                    // Prices are compared as strings. A name missing from the first list maps to
                    // null, so that product also counts as moved.
                    if (!bean.getPrice().equals(firstPrices.get(bean.getName()))) {
                        moved = bean;
                    }
                }
            }
        }
    }

    @Test
    public void startedServiceLoadsTheListThenFollowsTheQuotes() {
        BaseApp.getInstance().startDataService();
        TestHost.waitUntil("the product list", () -> loaded != null);
        assertEquals("GL", loaded.get(0).getExchangeId());
        assertEquals(loaded, RefreshDataService.getProductList());

        TestHost.waitUntil("a price that moved", () -> moved != null);
        // the change is computed from the one-decimal price and last close, as a fraction
        float price = new BigDecimal(Float.parseFloat(moved.getPrice())).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        float close = new BigDecimal(Float.parseFloat(moved.getLastClosePrice())).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        assertEquals((price - close) / close, moved.getAdr(), 0.0001f);
        assertEquals(price - close, moved.getDriftValue(), 0.051f);
        assertNotNull(moved.getSymbolId());

        // a product without a last close: its change is 0
        ProductsBean first = loaded.get(0).getProducts().get(0);
        // adr is set to 1 as a marker, and the next quote must overwrite it with 0 instead of
        // dividing by the zero close.
        first.setLastClosePrice("0");
        first.setAdr(1);
        TestHost.waitUntil("its next quote", () -> first.getAdr() != 1);
        assertEquals(0, first.getAdr(), 0);

        // the service ends: the quotes stop
        TestHost.phone.close();
        // The half-second lets any quote already underway arrive before the count is reset. The
        // 3.5 s that follow are longer than one 3 s cycle.
        TestHost.phone.waitFor(0.5);
        quotes = 0;
        TestHost.phone.waitFor(3.5);
        assertEquals(0, quotes);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Counts only REFRESH events.
        refreshes += event == LoginEvent.REFRESH ? 1 : 0;
    }

    @Test
    public void anOnlineAccountIsFetchedAfterARestartAndALoadRequestReloadsTheList() {
        VoucherJobsTest.loginWithAccounts("13712345678");
        Phone p = TestHost.phone;
        p.back();
        p.waitFor(0.5);
        // the app's process ends; on its next start the user comes back from its store, the accounts' details don't
        p.service(RefreshDataService.class).stopRefresh();
        p.close();
        BaseApp.getInstance().setGuoLiUserBean(null);
        BaseApp.getInstance().setGlMetalUserBean(null);
        // The new Phone replaces TestHost.phone, so TestHost's helpers and waits act on it, and
        // refreshes is reset before its launch.
        TestHost.phone = p = new Phone();
        refreshes = 0;
        p.launch();
        TestHost.waitUntil("the pop-up ad over home", () -> TestHost.phone.top() instanceof DialogActivity);
        p.back();
        // both accounts are logged in (state 3): the service fetches them, and 我的 shows them
        TestHost.waitUntil("both accounts", () -> BaseApp.getInstance().getGuoLiUserBean() != null && BaseApp.getInstance().getGlMetalUserBean() != null);
        // At least two REFRESH events came during the fetch, and the GL bean carries the backend's
        // balance.
        assertTrue(refreshes >= 2);
        assertEquals("10000.00", BaseApp.getInstance().getGuoLiUserBean().getBalance());
        p.tap("tab_mine");
        assertEquals("137****5678", ((TextView) p.top().findViewById(R.id.guoli_mobile)).getText().toString());
        assertEquals("137****5678", ((TextView) p.top().findViewById(R.id.gl_metal_mobile)).getText().toString());

        // a product's screen asks for the list again: a new one comes
        List<Product> before = lastList;
        p.tap("tab_watch_list");
        p.tap("白银");
        TestHost.waitUntil("the list again", () -> lastList != before);
        assertEquals(3, RefreshDataService.getProductList().get(0).getExAccountState());
        assertEquals(ProductsDetailActivity.class, p.top().getClass());
        p.back();
        p.waitFor(0.5);
    }

    @Test
    public void aLoggedOutAccountIsNotFetchedAndAFailedReloadHandsOnTheOldList() {
        VoucherJobsTest.loginWithAccounts("13512345678");
        Phone p = TestHost.phone;
        p.back();
        // 退出 takes the accounts offline (state 2); a new login reloads the list
        p.swipe("tab_content", "up");
        p.tap("exit_view");
        p.tap("确定");
        p.swipe("tab_content", "down");
        // Logged out, the voucher entry leads to the login form, filled with the SMS code the
        // backend holds for this number.
        p.tap("my_voucher_view");
        p.type("phone_num", "13512345678");
        p.tap("get_code_btn");
        p.type("code", TestHost.backend.smsCode("13512345678"));
        p.tap("next_step");
        TestHost.waitUntil("the list of a user logged out of the accounts", () -> lastList != null && lastList.get(0).getExAccountState() == 2);
        // Four seconds cover more than one 3 s cycle, and neither account bean is fetched during
        // them.
        p.waitFor(4);
        assertEquals(null, BaseApp.getInstance().getGuoLiUserBean());
        assertEquals(null, BaseApp.getInstance().getGlMetalUserBean());

        List<Product> before = lastList;
        lastList = null;
        // With the backend stopped the reload fails, and the same list object, not a copy, is
        // posted again.
        TestHost.backend.stop();
        p.tap("tab_watch_list");
        p.tap("白银");
        TestHost.waitUntil("the list again", () -> lastList != null);
        assertSame(before, lastList);
        p.back();
        // The half-second lets the detail screen's closing settle before tearDown.
        p.waitFor(0.5);
    }
}
