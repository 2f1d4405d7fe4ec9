/*
 * Handles the network reply for the supported-device list. A successful, non-empty reply is cached
 * under the same key that fetchSupportDeviceList reads, stored on the manager, and passed to every
 * registered observer.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCacheManager;
import com.cyvolio.tvassistant.protocol.ResponseCallback;
import com.cyvolio.tvassistant.protocol.SupportDeviceResponse;

class SupportDeviceListListener implements ResponseCallback {
	final SupportDeviceManager manager;

	SupportDeviceListListener(SupportDeviceManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(int rtnCode, Object obj) {

		if (rtnCode == 0) {
			SupportDeviceResponse response = (SupportDeviceResponse) obj;
			// Failed or empty replies change nothing, so the manager keeps any list it already
			// had.
			if ((response.devices != null) && (response.devices.size() > 0)) {

				ResponseCacheManager.getInstance(manager.context).putAsync(
						"support_device_list", response, null);
				manager.supportDeviceList = response.devices;

				for(SupportDeviceListObserver listener_obs : manager.listeners)
				{
					listener_obs.onSupportDeviceListLoaded(response.devices);
				}

			}

		}

	}
}
