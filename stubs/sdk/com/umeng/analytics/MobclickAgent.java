/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which can't be had:
 * a plain stand-in with the members the app calls. It sends nothing; the app's own channel,
 * StatReporter2, carries the events.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }

    public static void onKVEventBegin(Context context, String eventId, Map<String, String> values, String key) {
    }

    public static void onKVEventEnd(Context context, String eventId, String key) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void flush(Context context) {
    }

    public static void setSessionContinueMillis(long millis) {
    }
}
