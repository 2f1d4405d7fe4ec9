/*
 * Entry point for DLNA casting. startDlna resets discovery state, prepares DeviceNameStore, starts
 * DLNAService and installs RendererDeviceHandler as the registry's listener. canPlayOn tests a
 * renderer by actually loading and playing a URL on it. A device counts as a renderer when its
 * type contains either keyword, compared case-insensitively. All state is static and shared by
 * every caller.
 */
package com.cyvolio.tvassistant.dmc.renderer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvolio.tvassistant.core.install.VideoDeviceManager;
import com.cyvolio.tvassistant.dmc.DLNAService;
import com.cyvolio.tvassistant.dmc.DeviceController;
import com.cyvolio.tvassistant.dmc.search.DeviceRegistry;

import org.cybergarage.upnp.Device;

/**
 * <p>
 * 渲染器管理类
 * </p>
 * 
 */
public class RendererManager {

	/**
	 * Stored lowercased so isRenderer can match it against lowercased device types.
	 */
	private static final String rendererKeyword = "MediaRenderer".toLowerCase();
	private static final String serverKeyword = "HiMultiScreenServerDevice"
			.toLowerCase();
	static RendererListener listener;
	private static boolean enabled = true;
	private static boolean dlnaEnabled = true;

	private static long lastStartTime = 0L;

	public static void startDlna(Context context) {
		if (enabled) {
			long currentTime = System.currentTimeMillis();
			// Allows at most one restart per 5 minutes (300000 ms); calls within that window do
			// nothing. lastStartTime starts at 0, so the first call always passes.
			if (currentTime - lastStartTime >= 5 * 60 * 1000) {
				lastStartTime = currentTime;
				DeviceRegistry.getInstance().clear();
				if (dlnaEnabled) {
					// 将之前使用的dlna设备的标志位置false
					setDlnaEnabled(false);
					VideoDeviceManager.getInstance().clearDlnaDevices();
				}
				// initProperties must come before init and before the getAll call below, because
				// DeviceNameStore reads and writes through the shared Properties object.
				DeviceNameStore.initProperties();
				DeviceNameStore.init(context);
				context.startService(new Intent(context
						.getApplicationContext(), DLNAService.class));
				DeviceNameStore.getAll();
				DeviceRegistry.getInstance().setListener(
						new RendererDeviceHandler());
			}
		}
	}

	public static void setListener(RendererListener rendererlistener) {
		listener = rendererlistener;
	}

	public static void setDlnaEnabled(boolean enabled) {
		dlnaEnabled = enabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Returns false when no registered device matches both the IP and the friendly name, compared
	 * ignoring case.
	 */
	public static boolean canPlayOn(String ip, String friendlyName,
			String videoUrl) {
		return canPlay(
				DeviceRegistry.getInstance().findDevice(ip, friendlyName),
				videoUrl);
	}

	public static boolean isRenderer(Device device) {
		if (device == null || TextUtils.isEmpty(device.getDeviceType())) {
			return false;
		}
		return device.getDeviceType().toLowerCase().contains(rendererKeyword)
				|| device.getDeviceType().toLowerCase()
						.contains(serverKeyword);
	}

	/**
	 * Returns true only when the device accepted both the URI and Play and then reported a
	 * position other than NOT_IMPLEMENTED. If the position query fails, a Stop is sent. A
	 * NOT_IMPLEMENTED reply also returns false, but without the Stop.
	 */
	private static boolean canPlay(Device device, String url) {
		if (!enabled) {
			return false;
		}
		if (device == null) {
			return false;
		}

		String position = null;
		DeviceController controller = new DeviceController();
		boolean result = controller.setUriAndPlay(device, url);
		if (result) { 
			// result 表示的是 是否设置video播放成功， 如果消息正确执行， 那么在getPositionInfo 返回播放时间
			position = controller.getPositionInfo(device);
			if (position == null) { // 如果获取播放状态信息失败， 就停止播放
				controller.stop(device);
			}
		}

		if (position == null || position.equalsIgnoreCase("NOT_IMPLEMENTED")) {
			return false;
		}
		return true;
	}

	/**
	 * Stopping the service runs its onDestroy, which ends the search thread and unregisters the
	 * Wi-Fi receiver. lastStartTime is not reset, so a following startDlna still waits out the
	 * 5-minute window.
	 */
	public static void stopDlna(Context context) {
		if (enabled) {
			context.stopService(new Intent(context.getApplicationContext(),
					DLNAService.class));
		}
	}

}
