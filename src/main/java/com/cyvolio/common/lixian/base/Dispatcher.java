package com.cyvolio.common.lixian.base;

import android.content.Context;

import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.lixian.LixianManager;

import org.apache.http.entity.ByteArrayEntity;

/**
 * Posts packets to the offline-download service through LixianManager's HTTP client; the reply
 * packet reaches the handler on a worker thread.
 */
public class Dispatcher {
	static final String SERVER_URL = "http://lixian.example/";
	private static final Dispatcher instance = new Dispatcher();
	private Context context;

	public static Dispatcher getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void send(byte[] packet, ResponseHandler2 handler) {
		ByteArrayEntity entity = new ByteArrayEntity(packet);
		entity.setContentType("application/octet-stream");
		LixianManager.getInstance().getHttpClient().post(SERVER_URL, entity, handler);
	}
}
