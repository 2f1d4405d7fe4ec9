/*
 * Handles the reply to the settings request built by DeviceSettingsRequest. The body is decoded,
 * passed through the owner's trimParentheses and parsed as JSON. When the reply's rtn is 0, ten
 * settings are copied from the reply into the device's DeviceConfig and stored with
 * updateDeviceInfo. Each path ends in an owner.start call whose six arguments follow the order
 * that DeviceSettingsRequest.execute casts: code, message, serial, config, device, data.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.DeviceConfig;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRC_DEVICE;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceSettingsCallback implements ResponseHandler2 {

	final DeviceSettingsRequest	owner;

	DeviceSettingsCallback(DeviceSettingsRequest request) {
		this.owner = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String json = ByteCodec.decode(new String(responseBody));
			json = this.owner.trimParentheses(json);
			JSONObject result = new JSONObject(json);
			// optInt yields 0 when rtn is absent or not a number, so such a reply counts as
			// success and the getInt reads below run.
			int errorCode = result.optInt("rtn");

			XLRemoteDevice device = RemoteControl.getInstance().findDevice(this.owner.pid);
			// A device unknown to RemoteControl gets a fresh XLRemoteDevice, so deviceInfo can
			// still be read and handed to start.
			if (null == device) {
				device = new XLRemoteDevice();
			}
			XLRC_DEVICE deviceInfo = device.getDeviceInfo();
			if (errorCode == 0) { //更新device信息
				if (deviceInfo.config == null) {
					deviceInfo.config = new DeviceConfig(this.owner.pid);
				}

				// getInt and getString throw JSONException when a key is missing or not
				// convertible. That jumps to the catch, skips updateDeviceInfo and reports code
				// 10000.
				deviceInfo.config.setProperty(DeviceConfig.KEY_UPLOAD_SPEED_LIMIT, result.getInt("uploadSpeedLimit"));
				deviceInfo.config.setProperty(DeviceConfig.KEY_DOWNLOAD_SPEED_LIMIT, result.getInt("downloadSpeedLimit"));
				deviceInfo.config.setProperty(DeviceConfig.KEY_AUTO_OPEN_LIXIAN, result.getInt("autoOpenLixian"));
				deviceInfo.config.setProperty(DeviceConfig.KEY_AUTO_OPEN_VIP, result.getInt("autoOpenVip"));
				deviceInfo.config.setProperty(DeviceConfig.KEY_SL_START_TIME, result.getInt("slStartTime"));
				deviceInfo.config.setProperty(DeviceConfig.KEY_SL_END_TIME, result.getInt("slEndTime"));
				deviceInfo.config.setProperty(DeviceConfig.KEY_MAX_RUN_TASK_NUMBER, result.getInt("maxRunTaskNumber"));
				deviceInfo.config.setProperty(DeviceConfig.KEY_SYNC_RANGE, result.getInt("syncRange"));
				deviceInfo.config.setProperty(DeviceConfig.KEY_AUTO_DL_SUBTITLE, result.getInt("autoDlSubtitle"));
				deviceInfo.config.setProperty(DeviceConfig.KEY_DEFAULT_PATH, result.getString("defaultPath"));

				device.updateDeviceInfo(deviceInfo);
			}

			// The message comes from ErrorMessages.describeError(code). Only when that is null is
			// the server's msg field used, or an empty string if msg is absent. On a nonzero code
			// the config passed is whatever the device already held, which can be null.
			this.owner.start(errorCode, ErrorMessages.describeError(errorCode) == null ? result.optString("msg") : ErrorMessages
					.describeError(errorCode), this.owner.getSerial(), deviceInfo.config, device, this.owner.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			// 10000 marks a reply that could not be parsed or lacked a required key; config and
			// device are passed as null here.
			this.owner.start(10000, e.getMessage(), this.owner.getSerial(), null, null, this.owner.getData());
		}

	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		// -1 marks a transport failure, reported with the throwable's message and no config or
		// device.
		this.owner.start(-1, error.getMessage(), this.owner.getSerial(), null, null, this.owner.getData());
	}
}
