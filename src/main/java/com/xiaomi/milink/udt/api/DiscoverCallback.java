/*
 * Forwards device found and lost events from the discovery service to an OnDiscoverListener as
 * onDeviceAdded and onDeviceRemoved, logging instead when no listener was given.
 */
package com.xiaomi.milink.udt.api;

import android.util.Log;

import com.evlerio.airkan.common.aidl.ParcelDeviceData;
import com.xiaomi.milink.discover.aidl.DiscoverCallbackProxy;

public class DiscoverCallback extends DiscoverCallbackProxy {

	private DiscoverManager.OnDiscoverListener listener;

	public DiscoverCallback(DiscoverManager.OnDiscoverListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDeviceFound(ParcelDeviceData data) {
		if (listener != null) {
			listener.onDeviceAdded(data);
		} else {
			Log.i("UDTDiscoverCallback", "OnDiscoverListener is null, device inform failed!");
		}
	}

	@Override
	public void onDeviceLost(ParcelDeviceData data) {
		if (listener != null) {
			listener.onDeviceRemoved(data);
		} else {
			Log.i("UDTDiscoverCallback", "OnDiscoverListener is null, device remove failed!");
		}
	}
}
