/*
 * Shows the product list in a RecyclerView that is built in code, turning each Product into one
 * header bean (type 1) followed by its products. The list is filled from
 * RefreshDataService.getProductList when the view is created. It is rebuilt whenever a list update
 * or realtime update event arrives on the main thread. The list object is shared with
 * ProductsAdapter, so it is cleared and refilled in place rather than replaced.
 */
package com.valrerel.metal.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrerel.metal.adapter.ProductsAdapter;
import com.valrerel.metal.base.BaseFragment;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.service.RefreshDataService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品列表：每个交易所一行标题（type 1），下面是它的商品，随行情刷新
 */
public class DealFragment extends BaseFragment {

    /**
     * This is the same instance that the adapter holds, so assigning a new list here would leave
     * the adapter showing the old one.
     */
    private List<ProductsBean> list = new ArrayList<>();
    private ProductsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is set before super.onCreateView, so it is already in place when BaseFragment's
        // version runs.
        isRegistEventBus = true;
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ProductsAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        rootView = recyclerView;
        super.onCreateView(inflater, container, savedInstanceState);
        // The adapter already exists at this point, which matters because setData calls
        // notifyDataSetChanged on it.
        setData(RefreshDataService.getProductList());
        return rootView;
    }

    private void setData(List<Product> products) {
        list.clear();
        // A null product list leaves the list empty, but the adapter is still notified, so the
        // screen clears.
        if (products != null) {
            for (Product product : products) {
                ProductsBean header = new ProductsBean();
                header.setType(1);
                header.setExchangeId(product.getExchangeId());
                header.setExchangeName(product.getExchangeName());
                header.setStatus(product.getStatus());
                list.add(header);
                // Example: two exchanges with 3 and 2 products give 7 rows in this order: header,
                // 3 products, header, 2 products.
                list.addAll(product.getProducts());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProductData(RefreshEvent<List<Product>> messageEvent) {
        RefreshEvent.Event event = messageEvent.getEvent();
        // Both update kinds carry the full list in getT and are handled the same way; any other
        // event is ignored.
        if (event == RefreshEvent.Event.PRODUCT_LIST_UPDATE || event == RefreshEvent.Event.PRODUCT_LIST_REALTIME_UPDATE) {
            setData(messageEvent.getT());
        }
    }
}
