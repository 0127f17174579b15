/*
 * Loads the url argument in a WebView with JavaScript enabled and exposes a JSForLzgjsObject to
 * page scripts under the name app. That object is given this fragment, so scripts can call back
 * into it, for example through loadUrl or setOrderNO.
 */
package com.valrerel.metal.ui.guoli;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrerel.metal.base.BaseFragment;
import com.valrerel.metal.utils.JSForLzgjsObject;

/**
 * 充值 / 提现网页。参数 url；页面通过 app 调 JSForLzgjsObject，支付页也在这里打开
 */
public class WebPayFragment extends BaseFragment {

    private WebView webView;
    private String orderNO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        rootView = webView;
        super.onCreateView(inflater, container, savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        JSForLzgjsObject jsObject = new JSForLzgjsObject(getActivity());
        jsObject.setWebPayFragment(this);
        webView.addJavascriptInterface(jsObject, "app");
        // Arguments carrying a url must be set before the view is created; if there are no
        // arguments, getArguments returns null and this line throws.
        webView.loadUrl(getArguments().getString("url"));
        return rootView;
    }

    /**
     * 页面的 js 不在主线程调用
     */
    public void loadUrl(final String url) {
        // post moves webView.loadUrl onto the view's UI thread, which WebView calls require.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }
}
