package com.cyvolio.common.remotecontrol;

import android.net.Uri;

import com.cyvolio.common.httpclient.ResponseHandler2;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;

/**
 * Sends the requests of the remote-download service through RemoteControl's HTTP client, each
 * with the user's identity from the options init received (userid and sessionid in the query).
 * Replies arrive on a worker thread.
 */
public class RemoteHttp {
	private static final String FORM = "application/x-www-form-urlencoded";
	private static RemoteHttp instance = new RemoteHttp();

	public static RemoteHttp getInstance() {
		return instance;
	}

	public void get(String url, ResponseHandler2 handler) {
		RemoteControl.getInstance().getHttpClient().get(sign(url), handler);
	}

	public void send(String url, ResponseHandler2 handler) {
		get(url, handler);
	}

	/**
	 * The entity is sent as a form ("json=...").
	 */
	public void post(String url, StringEntity entity, ResponseHandler2 handler) {
		if (entity != null) {
			entity.setContentType(FORM);
		}
		RemoteControl.getInstance().getHttpClient().post(sign(url), entity, handler);
	}

	public void post(String url, byte[] body, ResponseHandler2 handler) {
		post(url, body, FORM, handler);
	}

	public void post(String url, byte[] body, String contentType, ResponseHandler2 handler) {
		ByteArrayEntity entity = new ByteArrayEntity(body);
		entity.setContentType(contentType);
		RemoteControl.getInstance().getHttpClient().post(sign(url), entity, handler);
	}

	/**
	 * The login slots of DownloadOptions: taskId holds the user id and url the session id.
	 */
	private String sign(String url) {
		DownloadOptions config = RemoteControl.getInstance().getConfig();
		if (config == null) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "userid=" + config.taskId
				+ "&sessionid=" + Uri.encode(config.url);
	}
}
