package com.cyvolio.testcling;

/**
 * Receives a code from HttpFetchTask.run(); result is non-null only with code 0.
 */
public interface ResultCallback {
    void onResult(int code, Object result);
}
