package com.cyvolio.tvassistant.core.httpdprotocol;

import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.PortConfig;
import com.cyvolio.tvassistant.protocol.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A request to the box daemon's HTTP API, in the form http://<box>:<port>/<Path>?action=<name>&...
 * The box answers with one JSON object; requests without a reply class of their own hand their
 * "returnCode" to the callback. host may come with or without "http://".
 */
public abstract class BoxRequest extends ApiRequest {

	public String host;
	public int port = PortConfig.getPrimaryPort();

	/**
	 * The path and query after the port, e.g. "/App?action=launch&packageName=a".
	 */
	protected abstract String getPath();

	/**
	 * Sends the request to host, or to the connected box when no host is set.
	 */
	public void execute() {
		if (host == null) {
			Device device = DeviceConnectManager.getInstance().getCurrentDevice();
			host = device == null ? null : device.ip;
		}
		RequestDispatcher.getInstance().execute(this);
	}

	@Override
	protected String buildUrl() {
		return boxUrl(host, port) + getPath();
	}

	@Override
	protected Object parseResponse(String json) {
		try {
			return Integer.valueOf(new JSONObject(json).getInt("returnCode"));
		} catch (JSONException e) {
			return null;
		}
	}

	static String boxUrl(String host, int port) {
		String address = host != null && host.startsWith("http://") ? host.substring(7) : host;
		return "http://" + address + ":" + port;
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
