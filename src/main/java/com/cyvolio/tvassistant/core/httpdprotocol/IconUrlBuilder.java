package com.cyvolio.tvassistant.core.httpdprotocol;

import android.content.Context;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.PortConfig;

/**
 * The address of an installed app's icon on the box daemon.
 */
public class IconUrlBuilder {

	public static String build(Device device, AppInfo app) {
		return BoxRequest.boxUrl(device.ip, PortConfig.getPrimaryPort()) + "/App?action=icon&packageName="
				+ BoxRequest.encode(app.packageName);
	}

	/**
	 * For the connected box; null when none is connected.
	 */
	public static String getIconUrl(Context context, AppInfo app) {
		Device device = DeviceConnectManager.getInstance().getCurrentDevice();
		return device == null ? null : build(device, app);
	}
}
