/*
 * Parses the JSON reply to a device settings query and copies ten settings from it into the cached
 * DeviceConfig of the device found by the request's pid, then reports the result through the
 * request's start. When RemoteControl has no device for that pid, a fresh XLRemoteDevice is used
 * so there is still an info object to fill. The config is written only when rtn is 0. The same
 * config object goes back to the caller whether or not it was filled.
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

/**
 * Handles the reply to a SettingsRequest. Every outcome goes through request.start: the
 * server's rtn, 10000 when the body is not valid JSON, and -1 on transport failure.
 */
class DeviceConfigResponseHandler implements ResponseHandler2 {

	/**
	 * The request that built this handler; it supplies pid, serial and caller data, and it
	 * receives the result through start.
	 */
	final SettingsRequest request;

	DeviceConfigResponseHandler(SettingsRequest r) {
		request = r;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// new String(responseBody) uses the platform default charset. The text is then decoded
			// by ByteCodec and passed through trimParentheses before JSON parsing.
			String temp_original_str = ByteCodec.decode(new String(responseBody));
			temp_original_str = request.trimParentheses(temp_original_str);
			JSONObject json = new JSONObject(temp_original_str);
			int code = json.optInt("rtn");

			String pid = request.pid;
			XLRemoteDevice dev = RemoteControl.getInstance().findDevice(pid);

			// The fresh device is not looked up or stored again here; the caller reaches the
			// parsed settings through dev and infos.config.
			if (dev == null)
				dev = new XLRemoteDevice();

			XLRC_DEVICE infos = dev.getDeviceInfo();

			if (code == 0) {
				// The config already on the device is reused; a new one is created only when the
				// device has none yet.
				if (infos.config == null) {
					infos.config = new DeviceConfig(pid);
				}

				// getInt, unlike the optInt used for rtn, throws when a key is missing or not
				// numeric. So a reply with rtn 0 but no slEndTime, for example, lands in the catch
				// as 10000. Properties set before that key stay on infos.config, and
				// updateDeviceInfo is skipped.
				infos.config.setProperty(DeviceConfig.KEY_UPLOAD_SPEED_LIMIT, json.getInt("uploadSpeedLimit"));
				infos.config.setProperty(DeviceConfig.KEY_DOWNLOAD_SPEED_LIMIT, json.getInt("downloadSpeedLimit"));
				infos.config.setProperty(DeviceConfig.KEY_AUTO_OPEN_LIXIAN, json.getInt("autoOpenLixian"));
				infos.config.setProperty(DeviceConfig.KEY_AUTO_OPEN_VIP, json.getInt("autoOpenVip"));
				infos.config.setProperty(DeviceConfig.KEY_SL_START_TIME, json.getInt("slStartTime"));
				infos.config.setProperty(DeviceConfig.KEY_SL_END_TIME, json.getInt("slEndTime"));
				infos.config.setProperty(DeviceConfig.KEY_MAX_RUN_TASK_NUMBER, json.getInt("maxRunTaskNumber"));
				infos.config.setProperty(DeviceConfig.KEY_SYNC_RANGE, json.getInt("syncRange"));
				infos.config.setProperty(DeviceConfig.KEY_AUTO_DL_SUBTITLE, json.getInt("autoDlSubtitle"));
				infos.config.setProperty(DeviceConfig.KEY_DEFAULT_PATH, json.getString("defaultPath"));

				dev.updateDeviceInfo(infos);
			}

			// Known codes take their text from ErrorMessages; the server's msg (empty if absent)
			// is used only when describeError returns null. For a nonzero rtn, infos.config is
			// passed as it was, possibly null or left from an earlier reply.
			request.start(code, ErrorMessages.describeError(code) == null ? json.optString("msg")
					: ErrorMessages.describeError(code), request.getSerial(), infos.config, dev, request.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			request.start(10000, e.getMessage(), request.getSerial(), null, null, request.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		request.start(-1, error.getMessage(), request.getSerial(), null, null, request.getData());
	}
}
