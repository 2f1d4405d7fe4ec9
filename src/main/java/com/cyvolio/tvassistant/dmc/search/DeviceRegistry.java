/*
 * Holds the process-wide list of discovered renderer devices, without duplicate UDNs, plus an
 * optional listener and a selected device. The control point's callbacks add and remove devices
 * through synchronized methods. RendererManager clears the list on each DLNA start and looks
 * devices up by IP and friendly name. Non-renderer devices are ignored on both add and remove.
 */
package com.cyvolio.tvassistant.dmc.search;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.dmc.renderer.RendererManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.Device;

public class DeviceRegistry {

	private static final DeviceRegistry INSTANCE = new DeviceRegistry();
	private List<Device> devices = new ArrayList<Device>();
	private DeviceListener listener;
	private Device selectedDevice;

	private DeviceRegistry() {
	}

	public static DeviceRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * A device's IP is the host of its location URL. Both the IP and the friendly name are
	 * compared ignoring case, and the first match is returned.
	 */
	public Device findDevice(String deviceIp, String friendlyName) {
		synchronized (this) {
			// 解析失败时跳过该设备
			String ip = "";
			for (Device device : devices) {
				try {
					ip = new URL(device.getLocation()).getHost();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					continue;
				}
				if (ip.equalsIgnoreCase(deviceIp)
						&& device.getFriendlyName().equalsIgnoreCase(
								friendlyName)) {
					return device;
				}
			}
		}
		return null;
	}

	/**
	 * Replaces any earlier listener; RendererManager installs a new RendererDeviceHandler on each
	 * start.
	 */
	public void setListener(DeviceListener listener) {
		this.listener = listener;
	}

	/**
	 * A device whose UDN equals a stored one, ignoring case, is dropped without notifying the
	 * listener. Repeated search responses for one device therefore report it only once.
	 */
	public synchronized void addDevice(Device device) {
		if (RendererManager.isRenderer(device)) {
			String UDN;
			String targetUDN;
			int size = devices.size();
			for (int i = 0; i < size; i++) {
				UDN = devices.get(i).getUDN();
				targetUDN = device.getUDN();
				if (targetUDN.equalsIgnoreCase(UDN)) {
					return;
				}
			}
			devices.add(device);
			if (listener != null)
				listener.onDeviceFound(device);
		}
	}

	public synchronized void clear(){
		if(devices != null){
			devices.clear();
			selectedDevice = null;
		}
	}
	
	/**
	 * Removes only the first entry whose UDN matches, ignoring case, and clears the selection if
	 * it was that device. The listener is then called through onDeviceFound, the only callback
	 * DeviceListener has.
	 */
	public synchronized void removeDevice(Device device) {
		if (RendererManager.isRenderer(device)) {
			String deviceUDN;
			String targetUDN;
			int size = devices.size();
			for (int i = 0; i < size; i++) {
				deviceUDN = devices.get(i).getUDN();
				targetUDN = device.getUDN();
				if (targetUDN.equalsIgnoreCase(deviceUDN)) {
					Device removedDevice = devices.remove(i);
					LogUtil.log("DLNAContainer", "Devices remove a device");
					if (selectedDevice != null
							&& selectedDevice.getUDN().equalsIgnoreCase(
									removedDevice.getUDN())) {
						selectedDevice = null;
					}
					if (listener != null)
						listener.onDeviceFound(device);
					return;
				}
			}
		}
	}

}
