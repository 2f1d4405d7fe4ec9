/*
 * Performs one HTTP request as a Runnable: subclasses supply the URL, any extra connection setup
 * and a parser, and run reports the outcome to an optional ResultCallback. The body is read line
 * by line into a string, handed to parseResponse and mapped to a result code. Every opened reader
 * and the connection are released in finally.
 */
package com.cyvolio.testcling;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpFetchTask implements Runnable {
    /**
     * This may stay null, in which case each report is skipped while the fetch still runs.
     */
    public ResultCallback callback;

    public abstract void configureConnection(HttpURLConnection httpURLConnection);

    protected abstract String buildUrl();

    protected abstract Object parseResponse(String body);

    // Result codes passed to the callback: 0 parsed result, 1 request failed or empty body, 2 body not parsable.
    public void run() {
        HttpURLConnection httpURLConnection = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(buildUrl()).openConnection();
            // The timeout is set before configureConnection, so a subclass can change the
            // three-second read timeout.
            httpURLConnection.setReadTimeout(3000);
            configureConnection(httpURLConnection);
            inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader);
            String body = "";
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Each line gets a trailing newline, so any response with at least one line, even
                // an empty one, leaves a non-empty body.
                body = body + readLine + "\n";
            }
            String newString = new String(body);
            if (TextUtils.isEmpty(newString)) {
                if (this.callback != null) {
                    this.callback.onResult(1, null);
                }
                return;
            }
            // Only IOException is caught, so a runtime exception thrown by parseResponse leaves
            // run without any callback, after finally closes the streams.
            Object result = parseResponse(newString);
            if (this.callback != null) {
                if (result != null) {
                    this.callback.onResult(0, result);
                } else {
                    this.callback.onResult(2, result);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onResult(1, null);
            }
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
