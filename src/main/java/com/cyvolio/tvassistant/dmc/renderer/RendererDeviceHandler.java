/*
 * Handles each renderer that DeviceRegistry reports. It takes the host part of the device's
 * location URL as its IP, saves the IP and friendly name in DeviceNameStore, and passes both to
 * RendererManager's listener if one is set. Devices with a malformed location, or with an empty IP
 * or name, are skipped.
 */
package com.cyvolio.tvassistant.dmc.renderer;

import android.text.TextUtils;

import com.cyvolio.tvassistant.dmc.search.DeviceListener;

import java.net.MalformedURLException;
import java.net.URL;

import org.cybergarage.upnp.Device;

/**
 * <p>
 * 渲染器设备监听器
 * </p>
 * 
 */
final class RendererDeviceHandler implements DeviceListener {

	@Override
	public void onDeviceFound(Device device) {
		try {
			final String deviceIp = new URL(device.getLocation()).getHost();
			final String friendlyName = device.getFriendlyName();
			if (!TextUtils.isEmpty(deviceIp)
					&& !TextUtils.isEmpty(friendlyName)) {
				DeviceNameStore.save(deviceIp, friendlyName);
				if (RendererManager.listener != null) {
					RendererManager.listener.onRendererFound(deviceIp,
							friendlyName);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

}
