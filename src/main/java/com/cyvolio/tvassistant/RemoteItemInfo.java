/*
 * Mutable holder pairing a display title with a RemoteServer entry, tied to the controller that
 * created it.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.scan.RemoteServer;

class RemoteItemInfo {

	final RemoteDeviceListView controller;
	String title;
	RemoteServer info;

	public RemoteItemInfo(RemoteDeviceListView controller, String title, RemoteServer info) {
		this.controller = controller;
		this.title = title;
		this.info = info;
	}
}
