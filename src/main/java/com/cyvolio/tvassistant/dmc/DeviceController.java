/*
 * Sends UPnP AVTransport control actions to a renderer device: query the playback position, load a
 * URI and then play it at normal speed, or stop. Each method looks up the AVTransport:1 service
 * and the named action, fills in instance 0 and posts the request. A missing service or action is
 * reported the same way as a failed request.
 */
package com.cyvolio.tvassistant.dmc;

import android.text.TextUtils;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;

public class DeviceController {

	/**
	 * 获取对端的播放时间点
	 */
	public String getPositionInfo(Device device) {
		// Returns null when the service or action is missing or the request fails. Otherwise it
		// returns the AbsTime output string exactly as the device sent it.
		Service service = device
				.getService("urn:schemas-upnp-org:service:AVTransport:1");
		if (service != null) {
			Action action = service.getAction("GetPositionInfo");
			if (action != null) {
				action.setArgumentValue("InstanceID", "0");
				if (action.postControlAction()) {
					return action.getArgumentValue("AbsTime");
				}
			}
		}

		return null;
	}

	/**
	 * 设置视频uri, 并播放
	 */
	public boolean setUriAndPlay(Device device, String uri) {
		// Nothing is sent when the URI is empty or either action is missing. Play is posted only
		// if SetAVTransportURI succeeded, so true means both requests succeeded.
		Service service = device
				.getService("urn:schemas-upnp-org:service:AVTransport:1");
		if (service != null) {
			Action setUriAction = service.getAction("SetAVTransportURI");
			if (setUriAction != null) {
				Action playAction = service.getAction("Play");
				if (playAction != null && !TextUtils.isEmpty(uri)) {
					setUriAction.setArgumentValue("InstanceID", 0);
					setUriAction.setArgumentValue("CurrentURI", uri);
					setUriAction.setArgumentValue("CurrentURIMetaData", 0);
					boolean result = setUriAction.postControlAction();
					if (result) {
						playAction.setArgumentValue("InstanceID", 0);
						playAction.setArgumentValue("Speed", "1");
						result = playAction.postControlAction();
					}
					return result;
				}
			}
		}
		return false;
	}

	/**
	 * 停止视频播放
	 */
	public boolean stop(Device device) {
		// Returns false if the device lacks the service or the Stop action. Otherwise it returns
		// the outcome of the posted request.
		Service service = device
				.getService("urn:schemas-upnp-org:service:AVTransport:1");
		if (service != null) {
			Action action = service.getAction("Stop");
			if (action != null) {
				action.setArgumentValue("InstanceID", 0);
				return action.postControlAction();
			}
		}
		return false;
	}
}
