package com.valrerel.metal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valrerel.metal.TestHost;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.event.RefreshEvent;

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

/** The background data job: the product list, then the live quotes every 3 s. */
@RunWith(RobolectricTestRunner.class)
public class RefreshDataServiceTest {
    private List<Product> loaded;
    private final Map<String, String> firstPrices = new HashMap<>();
    private ProductsBean moved;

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
        if (event.getEvent() == RefreshEvent.Event.PRODUCT_LIST_UPDATE && loaded == null) {
            loaded = event.getT();
            for (Product product : loaded) {
                for (ProductsBean bean : product.getProducts()) {
                    firstPrices.put(bean.getName(), bean.getPrice());
                }
            }
        } else if (event.getEvent() == RefreshEvent.Event.PRODUCT_LIST_REALTIME_UPDATE) {
            for (Product product : event.getT()) {
                for (ProductsBean bean : product.getProducts()) {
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
    }
}
