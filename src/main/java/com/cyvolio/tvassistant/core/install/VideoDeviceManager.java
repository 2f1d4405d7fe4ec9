/*
 * Process-wide registry of playback devices, kept in separate DLNA and Xiaomi lists, each guarded
 * by locking on the list itself. Public adders, title updates and clearAll post a
 * VideoPlayDeviceChangedEvent on the default EventBus, except when a duplicate DLNA device is
 * skipped; clearDlnaDevices posts none. getDevices returns a fresh merged copy, DLNA first,
 * adjusted at its head for the XL player flag. Methods holding both locks take DLNA before Xiaomi.
 */
package com.cyvolio.tvassistant.core.install;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.event.VideoPlayDeviceChangedEvent;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class VideoDeviceManager {
	private static VideoDeviceManager instance = new VideoDeviceManager();

	private List<Device> dlnaDevices = new LinkedList<>();
	private List<Device> xiaomiDevices = new LinkedList<>();

	public static VideoDeviceManager getInstance() {
		return instance;
	}

	/**
	 * Skips null or non-Xiaomi devices and duplicates by equals, yet still posts when notify is
	 * set.
	 */
	private void addXiaomiDevice(Device device, boolean notify) {
		log("Add Xiaomi Device---->" + (device == null ? "null" : device.toString()));
		if (isXiaomiDevice(device)) {
			synchronized (xiaomiDevices) {
				if (!xiaomiDevices.contains(device))
					xiaomiDevices.add(device);
			}
		}
		if (notify)
			EventBus.getDefault().post(new VideoPlayDeviceChangedEvent());
	}

	private static final void log(String msg) {
		LogUtil.log("VideoPlay", msg);
	}

	public static boolean isXiaomiDevice(Device device) {
		return device == null ? false : device.isXiaomiDevice();
	}

	public static boolean isXLPlayerAvailable(Device device) {
		return device == null ? false : device.hasXLPlayerInstalled();
	}

	/**
	 * The copy is built under both locks, so callers may change it without affecting the stored
	 * lists.
	 */
	public List<Device> getDevices(boolean xlPlayerInstalled) {
		List<Device> retList = new LinkedList<>();
		synchronized (dlnaDevices) {
			synchronized (xiaomiDevices) {
				retList.addAll(dlnaDevices);
				retList.addAll(xiaomiDevices);

				// Make the first entry match the requested XL player state
				if (retList.size() > 0 || xlPlayerInstalled) {
					// Only the first entry is checked. Example: requesting true while the first
					// device lacks the player, or with no device listed, adds a copy of the current
					// device in front. Requesting false while it has the player drops it.
					boolean haveXL = retList.size() > 0 && retList.get(0).hasXLPlayerInstalled();
					if (xlPlayerInstalled && !haveXL) {
						// Without a current device the inserted entry is a blank Device with only
						// the XL flag set.
						Device device = new Device();
						Device currentDevice = DeviceConnectManager.getInstance().getCurrentDevice();
						if (currentDevice != null)
							device.copy(currentDevice);
						device.setXLPlayerInstalled(xlPlayerInstalled);
						retList.add(0, device);
					} else if (!xlPlayerInstalled && haveXL) {
						retList.remove(0);
					}
				}
			}
		}
		return retList;
	}

	public void addDlnaDevice(Device device) {
		if (device != null) {
			synchronized (dlnaDevices) {
				// 二次判断一下，防止同一设备被添加两次
				for (Device existDevice : dlnaDevices) {
					// A device counts as a duplicate only when both IP and player name match; a
					// null player name never matches, so such devices are always added.
					if (existDevice.ip != null && existDevice.ip.equals(device.ip)
							&& device.videoPlayerName != null
							&& device.videoPlayerName.equals(existDevice.videoPlayerName)) {
						return;
					}
				}

				dlnaDevices.add(device);
			}
			EventBus.getDefault().post(new VideoPlayDeviceChangedEvent());
		}
	}

	/**
	 * Renames every device with this IP in both lists and posts a change event even when none
	 * matched.
	 */
	public void updateDeviceTitle(String IP, String deviceTitle) {
		synchronized (dlnaDevices) {
			for (Device device : dlnaDevices) {
				if (device.ip != null && device.ip.equals(IP)) {
					device.title = deviceTitle;
				}
			}
		}

		synchronized (xiaomiDevices) {
			for (Device device : xiaomiDevices) {
				if (device.ip != null && device.ip.equals(IP)) {
					device.title = deviceTitle;
				}
			}
		}
		EventBus.getDefault().post(new VideoPlayDeviceChangedEvent());
	}

	public void addXiaomiDevices(List<Device> devices) {
		if (devices != null && devices.size() != 0) {
			log("Add Xiaomi Devices---->" + devices.toString());
			// The same lock is taken again inside addXiaomiDevice, which Java monitors allow; this
			// keeps the whole batch atomic and sends a single event after it.
			synchronized (xiaomiDevices) {
				for (Device device : devices) {
					addXiaomiDevice(device, false);
				}
			}
			EventBus.getDefault().post(new VideoPlayDeviceChangedEvent());
		}
	}

	public int getDeviceCount() {
		synchronized (dlnaDevices) {
			synchronized (xiaomiDevices) {
				return dlnaDevices.size() + xiaomiDevices.size();
			}
		}
	}

	public void addXiaomiDeviceAndNotify(Device device) {
		addXiaomiDevice(device, true);
	}

	public void clearAll() {
		synchronized (dlnaDevices) {
			synchronized (xiaomiDevices) {
				dlnaDevices.clear();
				xiaomiDevices.clear();
			}
		}
		EventBus.getDefault().post(new VideoPlayDeviceChangedEvent());
	}
	
	/**
	 * Unlike clearAll, posts no change event.
	 */
	public void clearDlnaDevices(){
		log("------->clear DLNA devices---------------------------");
		synchronized (dlnaDevices) {
			dlnaDevices.clear();
		}
	}
}
