package com.plugin.internet.core.impl;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends one request with its parameters, in the query for GET and as a form for POST, and
 * returns the body of a 200 answer (null for any other status). The JVM's proxy settings apply,
 * and on a network other than Wi-Fi the system proxy. The APIs are plain http: the client is built
 * without https, whose socket factory clashes with the old org.apache.http classes of Android.
 */
public class HttpRequestClient {

	HttpReturnInterface httpReturnInterface;
	private final Context context;

	public HttpRequestClient(Context context) {
		this.context = context;
	}

	public String execute(String url, String httpMethod, Bundle params, List<NameValuePair> headers)
			throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (String key : params.keySet()) {
			pairs.add(new BasicNameValuePair(key, String.valueOf(params.get(key))));
		}
		HttpUriRequest request;
		if ("POST".equalsIgnoreCase(httpMethod)) {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			request = post;
		} else {
			request = new HttpGet(pairs.isEmpty() ? url : url + (url.contains("?") ? "&" : "?")
					+ URLEncodedUtils.format(pairs, "UTF-8"));
		}
		if (headers != null) {
			for (NameValuePair header : headers) {
				request.addHeader(header.getName(), header.getValue());
			}
		}
		HttpClientBuilder builder = HttpClientBuilder.create().useSystemProperties()
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()));
		HttpHost proxy = ProxyHelper.getProxy(context);
		if (proxy != null) {
			builder.setProxy(proxy);
		}
		CloseableHttpClient client = builder.build();
		try {
			return client.execute(request, new StringResponseHandler(this));
		} finally {
			client.close();
		}
	}
}
