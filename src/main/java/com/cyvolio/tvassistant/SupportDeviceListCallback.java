/*
 * Decides whether the cached supported-device list is still usable. A cache entry younger than 24
 * hours is handed to the handler's thread for delivery, while a missing or older entry makes the
 * manager request a fresh list.
 */
package com.cyvolio.tvassistant;

import android.os.Handler;

import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.LoadCallback;
import com.cyvolio.tvassistant.protocol.SupportDeviceResponse;

class SupportDeviceListCallback implements LoadCallback<SupportDeviceResponse> {
	final SupportDeviceManager manager;
	final Handler handler;

	SupportDeviceListCallback(SupportDeviceManager manager, Handler handler) {
		this.manager = manager;
		this.handler = handler;
	}

	@Override
	public void onResult(CacheEntry<SupportDeviceResponse> result) {
		if (result != null) {
			// 从缓存中获取，数据保存24小时
			if ((System.currentTimeMillis() - result.getTimestamp()) < 1000 * 60 * 60 * 24) {
				handler.post(new SupportDeviceListPostRunnable(this, result));
			} else {
				manager.requestSupportDeviceList();
			}
		} else {
			manager.requestSupportDeviceList();
		}
	}
}
