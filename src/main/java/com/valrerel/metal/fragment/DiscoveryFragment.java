/*
 * Shows a web page inside a fragment. onCreateView inflates the layout and binds the views.
 * onActivityCreated then configures the WebView, writes login and client details as cookies for
 * the page URL, and loads it. It also installs a chrome client for progress, a view client for
 * link handling, a JavaScript bridge and a back-key handler. The view fields exist only between
 * binding in onCreateView and unbinding in onDestroyView, so onActivityCreated must run inside
 * that window.
 */
package com.valrerel.metal.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valrerel.common.widgets.smoothprogressbar.SmoothProgressBar;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.base.BaseFragment;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.utils.JSForLzgjsObject;
import com.valrerel.metal.utils.MyUtils;

public class DiscoveryFragment extends BaseFragment {

    @Bind(R.id.left_btn)
    ImageView leftBtn;
    @Bind(R.id.title_view)
    TextView titleView;


    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.progress_bar)
    SmoothProgressBar mProgressBar;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the root element are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_discovery, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBar(rootView,getContext());
        leftBtn.setVisibility(View.GONE);
        titleView.setText("发现");
        // The cache is cleared first because LOAD_CACHE_ELSE_NETWORK uses cached copies even when
        // they have expired; without this, a stale page could be shown.
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setBuiltInZoomControls(false);

        User user = BaseApp.getInstance().getLoginUser();
        // Example: when MyUtils.isMiniVersions is true the URL becomes H5_URL +
        // "#/explore?simple=true", so the query sits after the fragment marker.
        String url = ApiClient.H5_URL + "#/explore";
        if (MyUtils.isMiniVersions) {
            url = url + "?simple=true";
        }
        CookieSyncManager.createInstance(mContext);
        // Existing cookies are removed before the fresh values below are written. The token and
        // tel cookies are written only when a user is logged in.
        CookieManager.getInstance().removeAllCookie();
        if (user != null) {
            synCookies(getContext(), url, "token=" + user.getToken());
            synCookies(getContext(), url, "tel=" + user.getPhone());
        }
        // Each call sets one name=value pair for the same URL; the remaining three are written
        // whether or not anyone is logged in.
        synCookies(getContext(), url, "packageName=" + mContext.getPackageName());
        synCookies(getContext(), url, "agent=android");
        synCookies(getContext(), url, "version=" + MyUtils.getLocalVersionName(getContext()));
        webView.loadUrl(url);
        VdsAgent.setWebChromeClient(webView, new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        mProgressBar.progressiveStart();
        webView.addJavascriptInterface(new JSForLzgjsObject(getContext()), "app");


        // A back press steps back through the WebView history when it can and consumes the key.
        // With no history, or on key-up, it returns false, so the key falls through to the default
        // handling.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { //表示按返回键 时的操作
                    if (webView.canGoBack()) {
                        webView.goBack();   //后退
                        handled = true;
                    } else {
                        return handled;
                    }
                }
                return handled;
            }
        });
    }

    /**
     * Hides the progress bar at 100 and otherwise shows it with the current value. The null check
     * covers progress callbacks that arrive after unbind has cleared mProgressBar.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar!= null) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        }
    }

    /**
     * Sets one cookie string for the URL and then flushes the cookie store. Cookie acceptance is
     * switched on first, so the cookie is stored even if acceptance had been off.
     * onActivityCreated calls this once per value, so createInstance and sync repeat for each
     * cookie.
     */
    public void synCookies(Context context, String url, String value) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }



    /**
     * Never lets the WebView follow a link itself, because shouldOverrideUrlLoading always returns
     * true. Links with http, https, ftp or svn schemes, or starting with file, open in
     * WebViewActivity with the URL in the "url" extra. Any other scheme, for example tel:123, goes
     * to an ACTION_VIEW intent, and a failure there, such as no app to handle it, is only printed.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("MyWebViewClient", "shouldOverrideUrlLoading: ");
            String url = request.getUrl().toString();
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme.equals("http") || scheme.equals("https") || scheme.equals("ftp")
                    || scheme.equals("svn") || url.startsWith("file")) {
                // 可以使用WebView加载
                Intent intent = new Intent(mContext,WebViewActivity.class);
                intent.putExtra("url",url);
                mContext.startActivity(intent);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("onPageFinished", "onPageFinished: ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so late callbacks such as onProgressChanged see null
        // instead of a destroyed view.
        ButterKnife.unbind(this);
    }

}
