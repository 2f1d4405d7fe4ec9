/*
 * Entry points for short toasts, all leading to showToastText. That method posts a ToastRunnable
 * to the main looper, so callers may be on any thread, and a null context drops the message.
 */
package com.cyvolio.tvassistant.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * Reused by ToastRunnable so that successive messages share one toast.
	 */
	static Toast toast;

	public static void showToast(Context context, int strId) {
		if (context != null) {
			// The string resource is resolved on the calling thread, before the post.
			showToastText(context, context.getString(strId));
		}
	}

	public static void showToastText(Context context, CharSequence text) {
		if (context == null) {
			return;
		}
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ToastRunnable(context, text));
	}

	public static void show(Context context, int strId) {
		showToast(context, strId);
	}

	public static void show(Context context, CharSequence text) {
		showToastText(context, text);
	}

	public static void showToast(Context context, CharSequence text) {
		showToastText(context, text);
	}

	public static void showToastRes(Context context, int strId) {
		showToast(context, strId);
	}
}
