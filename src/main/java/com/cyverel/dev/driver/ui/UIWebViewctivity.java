/*
 * Shows the page named by the "url" extra with JavaScript enabled. Setting a plain WebViewClient
 * keeps link navigation inside this WebView instead of handing it to an external browser.
 */
package com.cyverel.dev.driver.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyverel.dev.driver.R;

/**
 * 网页：显示 extra url 的页面（首页广告）
 */
public class UIWebViewctivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_webview);
        initTitle("详情");
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
