/*
 * Loads the product list from the API when the service is created and publishes it over EventBus.
 * It then polls real-time quotes with a fixed delay on a single-thread scheduler. Each quote
 * response updates price, change ratio and drift on the matching entries of the shared static
 * list, then posts a realtime update. getData stops polling first, and only a response with code
 * 200 and data restarts it through startRefresh. A LOAD_PRODUCT_LIST event triggers a reload, and
 * the static getProductList lets other code read the list and start the service.
 */
package com.valrerel.metal.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.utils.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefreshDataService extends Service {

    private static final String TAG = RefreshDataService.class.getName();

    /**
     * The list is static, so getProductList can read it without a bound instance. It starts as an
     * empty list, is replaced whole by a successful getData and is changed in place by realtime
     * responses.
     */
    private static List<Product> productList = new ArrayList<>();
    /**
     * Clients that bind to the service get this instance back and can call its public methods
     * directly.
     */
    private IMServiceBinder binder = new IMServiceBinder();

    public class IMServiceBinder extends Binder {
        public RefreshDataService getService() {
            return RefreshDataService.this;
        }
    }

    public class MyThread implements Runnable {
        @Override
        public void run() {
            getRealTimeData();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is read from the start intent, because the service begins its work in onCreate.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration must come before any LOAD_PRODUCT_LIST post can reach refreshProductData.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        getData();
    }

    private void getData() {
        LogUtils.d(TAG, "getData");
        // Polling pauses during the reload. A non-200 response or one without data posts nothing
        // and leaves polling stopped.
        stopRefresh();
        Call<ResultDO<List<Product>>> productListCall = ApiClient.getApiAdapter().getProductList();
        productListCall.enqueue(new Callback<ResultDO<List<Product>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<Product>>> call, Response<ResultDO<List<Product>>> response) {
                if (response.body() != null) {
                    ResultDO<List<Product>> resultDO = response.body();
                    if (resultDO.getData() != null) {
                        if (resultDO != null && resultDO.getCode() == 200) {
                            productList = resultDO.getData();
                            EventBus.getDefault().post(new RefreshEvent<>(RefreshEvent.Event.PRODUCT_LIST_UPDATE, productList));
                            startRefresh();
                        }
                        LogUtils.d(TAG, "getData " + response.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDO<List<Product>>> call, Throwable t) {
                // On failure, the current list is still posted, which may be empty or stale, so
                // subscribers waiting for an update get one.
                EventBus.getDefault().post(new RefreshEvent<>(RefreshEvent.Event.PRODUCT_LIST_UPDATE, productList));
            }
        });
    }

    private void getRealTimeData() {
        LogUtils.d(TAG, "getRealTimeData");
        if (productList == null) {
            getData();
        } else {
            for (Product product : productList) {
                String symbolIds = "";
                // Products with account state 3 also fetch account data for their exchange on
                // every tick, and refreshCash may skip the request.
                if (product.getExAccountState() == 3) {
                    refreshCash(product.getExchangeId());
                }
                List<ProductsBean> productsBeanList = product.getProducts();
                // Builds a "|"-prefixed list of symbol ids. For example, beans (SH, AU) and (SH,
                // AG) give "|SH_AU|SH_AG". One realtime request is sent per Product per tick.
                for (ProductsBean productsBean : productsBeanList) {
                    productsBean.setSymbolId(productsBean.getExchange() + "_" + productsBean.getQtecode());
                    symbolIds = symbolIds + "|" + productsBean.getSymbolId();
                }

                Call<ResultDO<List<ProductsBean>>> realtimeCall = ApiClient.getApiAdapter().realtime(symbolIds);
                realtimeCall.enqueue(new Callback<ResultDO<List<ProductsBean>>>() {
                    @Override
                    public void onResponse(Call<ResultDO<List<ProductsBean>>> call, Response<ResultDO<List<ProductsBean>>> response) {
                        if (response.body() != null) {
                            ResultDO<List<ProductsBean>> resultDO = response.body();
                            if (resultDO.getData() != null) {
                                LogUtils.d(TAG, "getRealTimeData" + response.body().toString());
                                if (resultDO != null && resultDO.getCode() == 200) {
                                    List<ProductsBean> newProducts = resultDO.getData();
                                    // Quotes are matched by name, not by symbol id. Each returned
                                    // quote updates every type-0 bean with that name across all
                                    // products.
                                    for (ProductsBean newproduct : newProducts) {
                                    //设置之前的连接的价格
                                    for (Product product : productList) {
                                        List<ProductsBean> productsBeanList = product.getProducts();
                                        for (ProductsBean productsBean : productsBeanList) {
                                            if ((productsBean.getType() == 0) && (productsBean.getName().equals(newproduct.getName()))) {
                                                productsBean.setPrice(newproduct.getPrice());
                                                productsBean.setSymbolId(newproduct.getExchange() + "_" + newproduct.getQtecode());
                                                float price = Float.parseFloat(productsBean.getPrice());
                                                // new BigDecimal(float) takes the float's exact
                                                // binary value before rounding. For example,
                                                // "1234.56" becomes 1234.6 and a close of "1200.04"
                                                // becomes 1200.0. That gives an adr of 34.6/1200 ≈
                                                // 0.028833, rounded to 0.0288, and a drift of 34.6.
                                                BigDecimal bd = new BigDecimal(price);
                                                price = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                                float closePrice = Float.parseFloat(productsBean.getLastClosePrice());
                                                BigDecimal closePricebd = new BigDecimal(closePrice);
                                                closePrice = closePricebd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                                // A last close of 0 gives no change ratio, so adr is 0.
                                                float adr = closePrice == 0 ? 0 : (price - closePrice) / closePrice;
                                                BigDecimal adrbd = new BigDecimal(adr);
                                                adr = adrbd.setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
                                                productsBean.setAdr(adr);
                                                BigDecimal driftValuebd = new BigDecimal(price - closePrice);
                                                productsBean.setDriftValue(driftValuebd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                                            }
                                        }
                                    }
                                }

                                // One event is posted per realtime response, carrying the whole
                                // shared list rather than only this product's beans.
                                EventBus.getDefault().post(new RefreshEvent<>(RefreshEvent.Event.PRODUCT_LIST_REALTIME_UPDATE, productList));

                               }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultDO<List<ProductsBean>>> call, Throwable t) {

                    }
                });
            }
            }
    }

    /**
     * For "GL" and "GLMETAL", the request is skipped once BaseApp holds a bean for that exchange.
     * Other ids query on every call while a user is logged in. A 200 response stores the bean in
     * its matching slot and posts LoginEvent.REFRESH even when no bean was stored.
     */
    public void refreshCash(String exId) {
        if (exId.equals("GL")) {
            GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
            if (guoLiUserBean != null) {
                return;
            }
        } else if (exId.equals("GLMETAL")) {
            GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
            if (guoLiUserBean != null) {
                return;
            }
        }
        LogUtils.d(TAG, "refreshCash " + exId);
        User user = BaseApp.getInstance().getLoginUser();

        if (user != null) {
            Call<ResultDO<GuoLiUserBean>> resultDOCall = ApiClient.getApiAdapter().qryAccount(user.getPhone(), exId);
            resultDOCall.enqueue(new Callback<ResultDO<GuoLiUserBean>>() {
                @Override
                public void onResponse(Call<ResultDO<GuoLiUserBean>> call, Response<ResultDO<GuoLiUserBean>> response) {
                    ResultDO<GuoLiUserBean> resultDO = response.body();
                    if (resultDO != null && resultDO.getCode() == 200) {
                        GuoLiUserBean guoLiUserBean = resultDO.getData();
                        if (guoLiUserBean != null && exId.equals("GL")) {
                            BaseApp.getInstance().setGuoLiUserBean(guoLiUserBean);
                        } else if (guoLiUserBean != null && exId.equals("GLMETAL")) {
                            BaseApp.getInstance().setGlMetalUserBean(guoLiUserBean);
                        }
                        EventBus.getDefault().post(LoginEvent.REFRESH);
                    }
                }

                @Override
                public void onFailure(Call<ResultDO<GuoLiUserBean>> call, Throwable t) {

                }
            });
        }
    }
    /**
     * A shut-down executor cannot be reused, so a new single-thread pool replaces it. The first
     * run starts immediately, and each later run starts delay ms after the previous run ends. Runs
     * only enqueue async calls, so their responses can still overlap.
     */
    public void startRefresh() {
        if (executorService != null) {
            if (!executorService.isShutdown()) {
                executorService.shutdown();
            }
            executorService = Executors.newScheduledThreadPool(1);
            executorService.scheduleWithFixedDelay(new MyThread(), 0, delay, TimeUnit.MILLISECONDS);
            LogUtils.d(TAG, "startRefresh");
        }
    }

    private static long delay = 3000;
    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);

    public void stopRefresh() {
        LogUtils.d(TAG, "stopRefresh");
        // Shutting down lets a running tick finish and cancels the periodic repeats under the
        // executor's default policy.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        stopRefresh();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus matches on the raw RefreshEvent class, so this also receives the
     * PRODUCT_LIST_UPDATE events the service posts itself. The event check makes it ignore them.
     * BACKGROUND mode keeps the reload request off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void refreshProductData(RefreshEvent<String> messageEvent) {
        RefreshEvent.Event event = messageEvent.getEvent();
        if (event == RefreshEvent.Event.LOAD_PRODUCT_LIST) {
            getData();
            LogUtils.d(TAG, "load_product_list");
        }
    }

    /**
     * Returns the live shared list at once, possibly empty. Starting the service is asynchronous,
     * so data arrives later through a PRODUCT_LIST_UPDATE event.
     */
    public static List<Product> getProductList() {
        if (productList == null || productList.size() <= 0) {
            BaseApp.getInstance().startDataService();
        }
        return productList;
    }
}
