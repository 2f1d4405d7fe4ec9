/*
 * Wraps the app name and the batch in one map, serializes it with Gson and POSTs it as UTF-8 JSON
 * to url, with 10-second connect and read timeouts. Only the status code of the answer is read.
 * Both failure paths are logged under the StatReporter2 tag, and the connection is disconnected
 * before the batch is handed back.
 */
package com.cyvolio.tvassistant.stat;

import com.google.gson.Gson;
import com.plugin.common.utils.LogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts one batch of StatReporter2 events as JSON {app, events}. Anything but a 200 answer puts the
 * batch back.
 */
final class StatUploadRunnable implements Runnable {

	final String url;
	final String app;
	final List<Map<String, Object>> batch;

	StatUploadRunnable(String url, String app, List<Map<String, Object>> batch) {
		this.url = url;
		this.app = app;
		this.batch = batch;
	}

	@Override
	public void run() {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("app", app);
		body.put("events", batch);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// The body is written and the stream closed before getResponseCode, which sends the
			// request and waits for the status line.
			OutputStream out = connection.getOutputStream();
			try {
				out.write(new Gson().toJson(body).getBytes("UTF-8"));
			} finally {
				out.close();
			}
			int code = connection.getResponseCode();
			// The early return skips the requeue at the end, while the finally block still
			// disconnects.
			if (code == HttpURLConnection.HTTP_OK) {
				return;
			}
			LogUtil.log("StatReporter2", "upload answered " + code);
		} catch (IOException e) {
			LogUtil.log("StatReporter2", "upload failed: " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached for a non-200 code and for an IOException, after the disconnect, with the same
		// list object this runnable was given.
		StatReporter2.requeue(batch);
	}
}
