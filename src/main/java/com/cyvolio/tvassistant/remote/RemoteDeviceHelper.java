/*
 * Static helpers for remote devices. They hold one process-wide selected device, map a pid to an
 * icon drawable and map a code to a Chinese display name. For icons, type 1 selects the *_on
 * drawables and any other type the *_off ones. Pid 50 and unknown pids get the same drawable
 * either way.
 */
package com.cyvolio.tvassistant.remote;

import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.R;

public class RemoteDeviceHelper {
	/**
	 * Static, so it is shared by every caller in the process. It is null until setCurrentDevice
	 * runs.
	 */
	public static XLRemoteDevice currentDevice = null;

	public static int getDeviceIcon(int type, int pid) {
		// This starting value is always replaced, since both switches below end in a default.
		int icon = R.drawable.remote_icon_phone;
		if (type == 1) {
			switch (pid) {
			case 40:
				icon = R.drawable.remote_icon_download_on;
				break;
			case 10:
				icon = R.drawable.remote_icon_box_on;
				break;
			case 30:
				icon = R.drawable.remote_icon_nas_on;
				break;
			case 60:
			case 70:
				icon = R.drawable.remote_icon_tv;
				break;
			// Pids 1, 2 and 3 share one icon, so type 1 with pid 2 gives remote_icon_computer_on.
			case 1:
			case 2:
			case 3:
				icon = R.drawable.remote_icon_computer_on;
				break;
			case 20:
				icon = R.drawable.remote_icon_routing_on;
				break;
			case 50:
				icon = R.drawable.remote_icon_phone;
				break;
			default:
				icon = R.drawable.icon;
				break;
			}
		} else {
			switch (pid) {
			case 40:
				icon = R.drawable.remote_icon_download_off;
				break;
			case 10:
				icon = R.drawable.remote_icon_box_off;
				break;
			case 30:
				icon = R.drawable.remote_icon_nas_off;
				break;
			case 60:
			case 70:
				icon = R.drawable.remote_icon_tv_off;
				break;
			case 1:
			case 2:
			case 3:
				icon = R.drawable.remote_icon_computer_off;
				break;
			case 20:
				icon = R.drawable.remote_icon_routing_off;
				break;
			case 50:
				icon = R.drawable.remote_icon_phone;
				break;
			// Any pid without a case falls back to R.drawable.icon.
			default:
				icon = R.drawable.icon;
				break;
			}

		}
		return icon;
	}

	public static XLRemoteDevice getCurrentDevice() {
		return currentDevice;
	}

	/**
	 * Switches on the same codes as the pid switch in getDeviceIcon, although the parameter is
	 * called type.
	 */
	public static String getDeviceTypeName(int type) {
		// Codes without a case, including 0, keep this default name.
		String name = "智能设备";
		switch (type) {
		case 40:
			name = "wifi硬盘";
			break;
		case 10:
			name = "智能播放器";
			break;
		case 30:
			name = "NAS";
			break;
		case 60:
		case 70:
			name = "智能电视";
			break;
		case 1:
		case 2:
		case 3:
			name = "闪电7";
			break;
		case 20:
			name = "智能路由器";
			break;
		case 50:
			name = "智能手机";
			break;
		}
		return name;
	}

	public static void setCurrentDevice(XLRemoteDevice device) {
		currentDevice = device;
	}
}
