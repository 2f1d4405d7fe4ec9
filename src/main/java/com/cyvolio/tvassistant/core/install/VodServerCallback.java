/*
 * Middle step between PlayManager.requestPlayAddress and playVodUrl. A zero result passes the
 * server response, with the same task and device, to playVodUrl, which reads its data. Any other
 * result reports "not support" and shows a toast asking to upgrade the device's remote download
 * service.
 */
package com.cyvolio.tvassistant.core.install;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.protocol.GetVodServerRespone;
import com.cyvolio.tvassistant.protocol.ResponseCallback;
import com.cyvolio.tvassistant.stat.StatEvents;

class VodServerCallback implements ResponseCallback {
	
	final PlayManager manager;
	final XLRC_REMOTETASK remoteTask;
	final Device device;
	
	VodServerCallback(PlayManager manager, XLRC_REMOTETASK remoteTask, Device device) {
		this.manager = manager;
		this.remoteTask = remoteTask;
		this.device = device;
	}
	
	@Override
	public void onResult(int result, Object response) {
		if (result == 0) {
			GetVodServerRespone resp = (GetVodServerRespone) response;
			manager.playVodUrl(resp, remoteTask, device);
		}else {
			StatEvents.reportBroadcastLocal(manager.activity, "not support", device.getDeviceName());
			ToastUtil.show(manager.activity, "设备的远程下载服务版本过低，请升级");
		}
	}
}
