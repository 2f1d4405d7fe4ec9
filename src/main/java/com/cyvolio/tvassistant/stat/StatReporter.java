/*
 * Sends analytics events to Umeng's MobclickAgent and to StatReporter2, tagging each with a model
 * entry naming the connected TV. The map methods add model only when the key is absent and write
 * into the caller's map. beginKvEvent and endKvEvent pair by event name and key; only the begin
 * side reaches StatReporter2.
 */
package com.cyvolio.tvassistant.stat;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tvassistant.core.DeviceConnectManager;

import java.util.HashMap;

class StatReporter {
	static String getModel() {
		// One-slot holder that ConnectedTitleCollector fills with a connected device's title; it
		// is read right after queryConnectState returns, and a null or empty slot yields a fixed
		// placeholder.
		final String[] tvModle = new String[1];
		DeviceConnectManager.getInstance().queryConnectState(new ConnectedTitleCollector(tvModle));
		return TextUtils.isEmpty(tvModle[0]) ? "未连接" : tvModle[0];
	}

	static void flush(Context context) {
		MobclickAgent.flush(context);
	}

	static void recordEvent(Context context, String event) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("model", getModel());
		MobclickAgent.onEvent(context, event, map);
		StatReporter2.reportEvent(event, map);
	}

	static void endKvEvent(Context context, String event, String msg) {
		MobclickAgent.onKVEventEnd(context, event, msg);
	}

	static void recordEventWithMap(Context context, String event, HashMap<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}

		if (!map.containsKey("model")) {
			map.put("model", getModel());
		}

		MobclickAgent.onEvent(context, event, map);
		StatReporter2.reportEvent(event, map);
	}

	static void recordEventWithCt(Context context, String event, HashMap<String, String> map, long ct) {
		if (map == null) {
			map = new HashMap<String, String>();
		}

		if (!map.containsKey("model")) {
			map.put("model", getModel());
		}

		// Written last, so it replaces any __ct__ value the caller supplied.
		map.put("__ct__", String.valueOf(ct));
		MobclickAgent.onEvent(context, event, map);
		StatReporter2.reportEvent(event, map);
	}

	static void beginKvEvent(Context context, String event, HashMap<String, String> map, String key) {
		if (map == null) {
			map = new HashMap<String, String>();
		}

		if (!map.containsKey("model")) {
			map.put("model", getModel());
		}

		MobclickAgent.onKVEventBegin(context, event, map, key);
		StatReporter2.reportEvent(event, map);
	}
}
