/*
 * Sends a device's current settings to the remote control service as one GET request and hands the
 * reply to DeviceSettingsCallback. setPid picks the device. isReady reads that device's
 * DeviceConfig through RemoteControl, formats the query and dispatches it. execute later unpacks
 * the arguments the callback passed to start and forwards them to RemoteCallback.onEvent.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.DeviceConfig;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRC_DEVICE;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class DeviceSettingsRequest extends BaseRequest {

	/**
	 * Device id used both for the lookup in isReady and by the callback; it stays empty until
	 * setPid is called.
	 */
	String	pid	= "";

	@Override
	public boolean execute(RemoteCallback callback, Object... args) {
		// The casts assume the order Integer code, String message, Integer serial, DeviceConfig,
		// XLRemoteDevice, data, which is how DeviceSettingsCallback calls start. Changing the
		// order on either side can throw ClassCastException.
		return callback.onEvent((Integer) args[0], (String) args[1], (Integer) args[2], (DeviceConfig) args[3], (XLRemoteDevice) args[4],
				args[5]);
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	@Override
	public boolean isReady() {
		XLRemoteDevice xlPeerDevice = RemoteControl.getInstance().findDevice(this.pid);

		XLRC_DEVICE deviceInfo = xlPeerDevice.getDeviceInfo();
		// The format arguments follow the placeholder order, not the order the callback reads the
		// settings in, so any edit to the query must change both together. A value equal to -100
		// is sent as an empty parameter. For example, uploadSpeedLimit -100 gives
		// uploadSpeedLimit=& while 512 gives uploadSpeedLimit=512&.
		String apiString = String.format("%s" + "settings?pid=%s&autoOpenVip=%s&uploadSpeedLimit=%s&slEndTime=%s&slStartTime=%s&downloadSpeedLimit=%s"
				+ "&autoOpenLixian=%s&syncRange=%s&maxRunTaskNumber=%s&autoDlSubtitle=%s",
				getBaseUrl(), this.pid, deviceInfo.config.getInt(DeviceConfig.KEY_AUTO_OPEN_VIP) == -100 ? "" : String
						.valueOf(deviceInfo.config.getInt(DeviceConfig.KEY_AUTO_OPEN_VIP)),
				deviceInfo.config.getInt(DeviceConfig.KEY_UPLOAD_SPEED_LIMIT) == -100 ? "" : String.valueOf(deviceInfo.config
						.getInt(DeviceConfig.KEY_UPLOAD_SPEED_LIMIT)),
				deviceInfo.config.getInt(DeviceConfig.KEY_SL_END_TIME) == -100 ? "" : String.valueOf(deviceInfo.config
						.getInt(DeviceConfig.KEY_SL_END_TIME)),
				deviceInfo.config.getInt(DeviceConfig.KEY_SL_START_TIME) == -100 ? "" : String.valueOf(deviceInfo.config
						.getInt(DeviceConfig.KEY_SL_START_TIME)),
				deviceInfo.config.getInt(DeviceConfig.KEY_DOWNLOAD_SPEED_LIMIT) == -100 ? "" : String.valueOf(deviceInfo.config
						.getInt(DeviceConfig.KEY_DOWNLOAD_SPEED_LIMIT)),
				deviceInfo.config.getInt(DeviceConfig.KEY_AUTO_OPEN_LIXIAN) == -100 ? "" : String.valueOf(deviceInfo.config
						.getInt(DeviceConfig.KEY_AUTO_OPEN_LIXIAN)),
				deviceInfo.config.getInt(DeviceConfig.KEY_SYNC_RANGE) == -100 ? "" : String.valueOf(deviceInfo.config
						.getInt(DeviceConfig.KEY_SYNC_RANGE)),
				deviceInfo.config.getInt(DeviceConfig.KEY_MAX_RUN_TASK_NUMBER) == -100 ? "" : String.valueOf(deviceInfo.config
						.getInt(DeviceConfig.KEY_MAX_RUN_TASK_NUMBER)),
				deviceInfo.config.getInt(DeviceConfig.KEY_AUTO_DL_SUBTITLE) == -100 ? "" : String.valueOf(deviceInfo.config
						.getInt(DeviceConfig.KEY_AUTO_DL_SUBTITLE)));

		if (deviceInfo.deviceVersion >= 300) { //版本号不低于 300 时附带 defaultPath
			// defaultPath is inserted exactly as getString returns it, without the -100 check used
			// for the integer settings.
			apiString = apiString + String.format("&defaultPath=%s", deviceInfo.config.getString(DeviceConfig.KEY_DEFAULT_PATH));
		}
		RemoteHttp.getInstance().get(apiString, new DeviceSettingsCallback(this));

		// Returning true only means the request was handed to RemoteHttp; the outcome arrives
		// through DeviceSettingsCallback.
		return true;
	}
}
