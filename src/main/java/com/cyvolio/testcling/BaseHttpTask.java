/*
 * HttpFetchTask base whose connection setup adds nothing beyond the read timeout.
 */
package com.cyvolio.testcling;

import java.net.HttpURLConnection;

public abstract class BaseHttpTask extends HttpFetchTask {
    @Override
    public void configureConnection(HttpURLConnection httpURLConnection) {
    }
}
