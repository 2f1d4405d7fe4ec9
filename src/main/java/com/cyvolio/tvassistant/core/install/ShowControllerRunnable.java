/*
 * Posted to the main looper by PlayCheckCallback. Its device is the one connected when the reply
 * came, and a null device or IP opens nothing.
 */
package com.cyvolio.tvassistant.core.install;

import com.cyvolio.tvassistant.controller.ControllerActivity;
import com.cyvolio.tvassistant.core.Device;

class ShowControllerRunnable implements Runnable {
	
	final PlayCheckCallback callback;
	final Device device;

	ShowControllerRunnable(PlayCheckCallback callback, Device device) {
		this.callback = callback;
		this.device = device;
	}

	@Override
	public void run() {
		// 仍连接在同一设备上时打开遥控界面
		if (device != null && device.ip != null
				&& device.state == Device.ConnectState.CONNECTED
				&& device.ip.equals(callback.device.ip)) {
			ControllerActivity.start(callback.manager.activity);
		}
	}

}
