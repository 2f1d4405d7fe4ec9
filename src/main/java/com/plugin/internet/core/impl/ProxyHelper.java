/*
 * Chooses an HTTP proxy for the active connection. A null context, no active network or Wi-Fi all
 * yield null. Other network types use the platform's default proxy host and port.
 */
package com.plugin.internet.core.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

/**
 * proxy辅助类
 * 
 */
final class ProxyHelper {

	public static HttpHost getProxy(Context context) {

		if (context == null) {
			return null;
		}

		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active_info = conn.getActiveNetworkInfo();

		String proxyHost = null;
		int proxyPort = 0;

		if (null != active_info) {

			if (active_info.getType() == ConnectivityManager.TYPE_WIFI) {
				proxyHost = null;
				proxyPort = 0;
			} else {
				proxyHost = Proxy.getDefaultHost();
				proxyPort = Proxy.getDefaultPort();
			}
		}

		HttpHost proxy = null;
		// A null default host means no proxy is set, so null is returned and the port is ignored.
		if (null != proxyHost) {
			proxy = new HttpHost(proxyHost, proxyPort);
		}

		return proxy;
	}
}
