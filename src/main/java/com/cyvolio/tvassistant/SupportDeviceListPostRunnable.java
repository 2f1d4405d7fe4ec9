/*
 * Delivers a fresh cached device list on the handler's thread. An empty or missing list triggers a
 * network request instead.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.SupportDeviceResponse;

class SupportDeviceListPostRunnable implements Runnable {
	final SupportDeviceListCallback callback;
	final CacheEntry result;

	SupportDeviceListPostRunnable(SupportDeviceListCallback callback,
			CacheEntry result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		SupportDeviceResponse response = (SupportDeviceResponse) this.result
				.getResponse();
		if (response.devices != null && response.devices.size() > 0) {

			// Same update as the network path: the manager's list is replaced first, then each
			// observer gets the list.
			callback.manager.supportDeviceList = response.devices;
			for (SupportDeviceListObserver listener : callback.manager.listeners) {
				listener.onSupportDeviceListLoaded(response.devices);
			}
		}else{
			callback.manager.requestSupportDeviceList();
		}
	}
}
