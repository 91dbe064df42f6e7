/*
 * Sends every POST through one shared AsyncHttpClient, so settings such as the proxy carry over to
 * later calls.
 */
package com.cyverel.dev.driver.http.core.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpApi {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void onHttpPost(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // 设置了 http.proxyHost/http.proxyPort 时经代理访问
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && proxyHost.length() > 0) {
            // The port falls back to 80 when only the host is set; a non-numeric port makes
            // parseInt throw before the request is sent.
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
        client.post(url, params, handler);
    }
}
