/*
 * Last step of the remote-device path started by PlayManager.requestPlayAddress. Only result 0
 * with rtn 0 goes on. The url is built from playName (the resolved device IP), the returned path
 * and the device. A non-empty url goes to forwardPlay when device.hasXLPlayerInstalled() is true,
 * else to playOnDevice. Every failure, an empty url included, reports "vod fail" and shows the
 * same toast.
 */
package com.cyvolio.tvassistant.core.install;

import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.protocol.GetVodAddrRespone;
import com.cyvolio.tvassistant.protocol.ResponseCallback;
import com.cyvolio.tvassistant.remote.RemoteUtils;
import com.cyvolio.tvassistant.stat.StatEvents;

class VodAddressCallback implements ResponseCallback {
	
	final PlayManager manager;
	final XLRC_REMOTETASK remoteTask;
	final String playName;
	final Device device;
	
	VodAddressCallback(PlayManager manager, XLRC_REMOTETASK remoteTask, String playName, Device device) {
		this.manager = manager;
		this.remoteTask = remoteTask;
		this.playName = playName;
		this.device = device;
	}
	
	@Override
	public void onResult(int result, Object response) {
		if (result == 0) {
			GetVodAddrRespone respone = (GetVodAddrRespone) response;
			if (respone.rtn == 0) {

				String path = respone.path;
				// The task name is appended by plain concatenation, with no separator added.
				if (remoteTask.type == 2) {
					path += remoteTask.name;
				}
				String url = RemoteUtils.buildDeviceUrl(playName, path, device);
				if (!TextUtils.isEmpty(url)) {
					//优先考虑迅雷播放器播放
					if (device.hasXLPlayerInstalled() ) {
						manager.forwardPlay(device.ip, url, String.valueOf(manager.playType));
					}else {
						manager.playOnDevice(device.ip, device.videoPlayerName, url, device.getDeviceName());
					}
				}else {
					StatEvents.reportBroadcastLocal(manager.activity, "vod fail", device.getDeviceName());
					ToastUtil.show(manager.activity, "获取vod播放地址失败");
				}
			}else {
				StatEvents.reportBroadcastLocal(manager.activity, "vod fail", device.getDeviceName());
				ToastUtil.show(manager.activity, "获取vod播放地址失败");
			}
		}else {
			StatEvents.reportBroadcastLocal(manager.activity, "vod fail", device.getDeviceName());
			ToastUtil.show(manager.activity, "获取vod播放地址失败");
		}
	}
}
