package com.cyvolio.tvassistant.stat;

import android.content.Context;

import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The app's own stats channel beside Umeng. Events are kept in memory and posted as JSON, at most
 * batch_size to a post, to the url that the config asset names. copyConfigAsset copies the asset to
 * the files dir, and init reads it from there.
 */
public class StatReporter2 {

	static final String CONFIG_FILE = "stat2_config.properties";
	private static final String TAG = "StatReporter2";

	private static final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
	private static boolean enabled;
	private static String url;
	private static int batchSize = 20;
	private static String app;

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static void copyConfigAsset(Context context) {
		try {
			InputStream in = context.getAssets().open(CONFIG_FILE);
			FileOutputStream out = context.openFileOutput(CONFIG_FILE, Context.MODE_PRIVATE);
			try {
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			LogUtil.log(TAG, "config asset not copied: " + e);
		}
	}

	public static synchronized void init(Context context) {
		Properties config = new Properties();
		try {
			FileInputStream in = context.openFileInput(CONFIG_FILE);
			try {
				config.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			LogUtil.log(TAG, "no config, events are kept only: " + e);
			return;
		}
		url = config.getProperty("url");
		batchSize = Integer.parseInt(config.getProperty("batch_size", "20"));
		app = context.getPackageName();
	}

	public static synchronized void reportEvent(String event, HashMap<String, String> values) {
		if (!enabled) {
			return;
		}
		Map<String, Object> record = new HashMap<String, Object>();
		record.put("event", event);
		record.put("time", System.currentTimeMillis());
		record.put("values", new HashMap<String, String>(values));
		events.add(record);
		if (events.size() >= batchSize) {
			send();
		}
	}

	/**
	 * Records that a screen came to the front, with the page's class name beside the given values.
	 */
	public static void reportValues(Context context, HashMap<String, String> values) {
		HashMap<String, String> map = values == null ? new HashMap<String, String>()
				: new HashMap<String, String>(values);
		map.put("page", context.getClass().getName());
		reportEvent("page_resume", map);
	}

	public static synchronized void flush(Context context) {
		if (enabled) {
			send();
		}
	}

	public static synchronized void release() {
		flush(null);
		url = null;
	}

	/** Before init the events are kept; after it each batch is posted on the thread pool. */
	private static void send() {
		if (url == null) {
			return;
		}
		while (!events.isEmpty()) {
			List<Map<String, Object>> head = events.subList(0, Math.min(batchSize, events.size()));
			List<Map<String, Object>> batch = new ArrayList<Map<String, Object>>(head);
			head.clear();
			CustomThreadPool.asyncWork(new StatUploadRunnable(url, app, batch));
		}
	}

	/** A batch that could not be posted goes back before the kept events, for the next flush. */
	static synchronized void requeue(List<Map<String, Object>> batch) {
		events.addAll(0, batch);
	}
}
