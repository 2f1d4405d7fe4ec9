/*
 * Caches a device row's name TextView; it is stored as the reused row view's tag.
 */
package com.cyvolio.tvassistant.lixian;

import android.widget.TextView;

public class DeviceViewHolder {
	final RemoteDevicePopup popup;
	public TextView nameView;

	public DeviceViewHolder(RemoteDevicePopup owner) {
		super();
		popup = owner;
	}
}
