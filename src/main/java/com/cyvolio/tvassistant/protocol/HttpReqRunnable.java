/*
 * Performs one HTTP request on whichever thread calls run. The subclass builds the URL, run reads
 * the whole body and hands it to the subclass parser, and the outcome goes to the optional
 * callback. Result codes are 0 with the parsed object, 1 for an I/O failure or an empty body, and
 * 2 when the parser returns null. buildCommonParams and getPeerId build the shared device query
 * that several subclasses append to their URLs.
 */
package com.cyvolio.tvassistant.protocol;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.TvAssistantAplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpReqRunnable implements Runnable {

	/**
	 * Optional listener; every report is skipped while it is null.
	 */
	public ResponseCallback callback;

	protected abstract Object parseResponse(String json);

	protected abstract String buildUrl();

	public abstract void configureConnection(HttpURLConnection conn);

	public void run() {
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		InputStreamReader isr = null;
		try {
			String reqUrl = buildUrl();
			URL url = new URL(reqUrl);
			conn = (HttpURLConnection) url.openConnection();
			// Only the read timeout is set, at three seconds; configureConnection runs afterwards
			// and may change it.
			conn.setReadTimeout(3 * 1000); // 超时时间
			configureConnection(conn);

			// getInputStream sends the request; a connect failure or an HTTP error status throws
			// IOException here and ends as code 1.
			isr = new InputStreamReader(conn.getInputStream());
			reader = new BufferedReader(isr);
			String result = "";
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line is re-joined with a newline, so any non-empty body reaches the parser
				// with a trailing newline.
				result += line + "\n";
			}
			String json = new String(result);
			// Only a body with no lines at all is empty here; it is reported as error 1, not as a
			// parse failure.
			if (TextUtils.isEmpty(json)) {
				if(callback != null) callback.onResult(1, null);
				LogUtil.log("HttpReqRunnable==> json= null");
				return;
			}

			Object response = parseResponse(json);
			if(callback != null){
				if (response != null)
					callback.onResult(0, response);
				else 
					callback.onResult(2, response);
			}
		} catch (IOException e) {
			// Only IOException is handled, which includes a malformed URL; any other runtime
			// exception leaves run without a callback.
			e.printStackTrace();
			if(callback != null)callback.onResult(1, null);
			LogUtil.log("HttpReqRunnable==> IOException="+(e==null?"IOException":e.getMessage()));
		} finally {
			// Both readers are closed and the connection dropped whether the request succeeded,
			// failed or returned early.
			try {
				if (isr != null)
					isr.close();
			} catch (IOException e) {
			}
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Returns a query that starts with "?", so callers append it straight after the endpoint path
	 * and add their own parameters with "&"; the token becomes userId, and null leaves it empty.
	 */
	public String buildCommonParams(String token) {
		StringBuilder sb = new StringBuilder();
		Context context = TvAssistantAplication.getInstance();

		sb.append("?");
		sb.append("productId=");
		sb.append(com.plugin.common.utils.DeviceUtils.getMetaData(context, "PRODUCT_ID"));
		sb.append("&versionCode=");
		sb.append(String.valueOf(com.plugin.common.utils.DeviceUtils.getVersionCode(context)));

		sb.append("&channelId=");
		String channelId = com.plugin.common.utils.DeviceUtils.getMetaData(context, "CHANNEL_ID");
		// Numeric channel ids are written in hex after the 0x prefix, so "16" gives "0x10".
		if (channelId != null && TextUtils.isDigitsOnly(channelId))
			channelId = Integer.toHexString(Integer.parseInt(channelId));
		sb.append("0x" + channelId);

		sb.append("&peerId=");
		sb.append(getPeerId(context));
		sb.append("&imei=");
		String imei = com.plugin.common.utils.DeviceUtils.getImei(context);
		sb.append(TextUtils.isEmpty(imei) ? AppConfig.DEFAULT_IMEI : imei);

		sb.append("&sdkVersion=");
		sb.append(String.valueOf(Build.VERSION.SDK_INT));
		sb.append("&size=");
		sb.append(com.plugin.common.utils.DeviceUtils.getScreenSize(context));

		sb.append("&packageName=");
		sb.append(context.getPackageName());
		sb.append("&fromType=");
		sb.append("android");

		sb.append("&userId=");
		if (null != token) {
			sb.append(token);
		}
		return sb.toString();
	}

	/**
	 * @return 返回peerid, 如果没有获取到mac, 则返回[0000000000000000004V]
	 */
	public static String getPeerId(Context context) {
		String result = null;
		if (null != context) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (null != wifiManager && null != wifiManager.getConnectionInfo()) {
				String mac = wifiManager.getConnectionInfo().getMacAddress();
				if (null != mac) {
					// The MAC gets a fixed suffix and loses its separators, so "aa:bb:cc:dd:ee:ff"
					// gives "AABBCCDDEEFF004V".
					mac = mac + "004V";
					result = mac.replaceAll(":", "").replaceAll(",", "")
							.replaceAll("[.]", "").toUpperCase();
				}
			}
		}
		// Covers a null context, no Wi-Fi service or connection info, and a null MAC.
		if (TextUtils.isEmpty(result)) {
			result = AppConfig.DEFAULT_MAC_ID;
		}
		return result;
	}
}
