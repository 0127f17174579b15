/*
 * Opens a web address in a WebView with JavaScript enabled and shows the optional title extra in
 * the title view.
 */
package com.valrerel.metal.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;

/**
 * 网页。extras：url 地址，title 标题（可以没有）
 */
public class WebViewActivity extends BaseActivity {

    public static void invoke(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // invoke passes only the url, so the title extra comes back null, and TextView shows null
        // as empty text.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_view)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Pages loaded here can run scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面里的链接仍在这里打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
