/*
 * Passes each found renderer's url and player id to DeviceConnectManager.onVideoPlayerName.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.dmc.renderer.RendererListener;

class DeviceEventListener2 implements RendererListener {
	final DeviceConnectManager owner;

	DeviceEventListener2(DeviceConnectManager man) {
		this.owner = man;
	}

	@Override
	public void onRendererFound(String url, String playerId) {
		owner.onVideoPlayerName(url, playerId);
	}
}
