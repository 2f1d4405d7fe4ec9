/*
 * Shows text in the single Toast kept in ToastUtil.toast. On first use it creates that toast with
 * this runnable's context; after that it only swaps the text and duration, so messages reuse one
 * toast rather than each making a new one.
 */
package com.cyvolio.tvassistant.common.utils;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

	final Context context;
	final CharSequence text;

	ToastRunnable(Context context, CharSequence text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void run() {
		if (ToastUtil.toast == null) {
			ToastUtil.toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		ToastUtil.toast.setText(text);
		ToastUtil.toast.setDuration(Toast.LENGTH_SHORT);
		ToastUtil.toast.show();
	}

}
