/*
 * Handler that passes no target class, so the base delivers each response body to onResponse as a
 * plain string.
 */
package com.cyverel.dev.driver.http.core.handler;

public abstract class HttpSimpleRequestListener extends HttpRequestListener<String> {


    protected HttpSimpleRequestListener() {
        super(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public abstract void onResponse(String response);

}
