/*
 * Process-wide entry point for remote device control, reached through one static instance. init
 * must succeed before any request method does anything, since each returns -1 while uninitialized.
 * init stores the context, fills the held options from the given ones and creates a handler on the
 * calling thread. reset undoes this and also empties the shared device list and the listener list.
 * Request methods build a request, attach callbacks and submit it, while findDevice searches the
 * shared device list by pid.
 */
package com.cyvolio.common.remotecontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvolio.common.remotecontrol.request.BindDeviceRequest;
import com.cyvolio.common.remotecontrol.request.PeerListRequest;

import java.util.LinkedList;
import java.util.List;

public class RemoteControl {
	private static RemoteControl instance = new RemoteControl();

	private String baseUrl = "";
	private Context context = null;
	private DownloadOptions config = new DownloadOptions();

	/**
	 * Callbacks that runTask attaches to every task it is given; reset empties this list.
	 */
	private List<RemoteCallback> listeners = new LinkedList<RemoteCallback>();
	private Handler handler = null;
	private com.cyvolio.common.httpclient.HttpRequester httpClient = null;
	private String version = "${version}.${svntag}";

	private RemoteControl() {
		initialized = false;
	}

	public static RemoteControl getInstance() {
		return instance;
	}

	public int sendRequest(int type, Object data, RemoteCallback callback) {
		if (!initialized)
			return -1;
		PeerListRequest request = new PeerListRequest();
		request.setType(type);
		request.setData(data);
		request.addCallback(callback);

		return request.submit();
	}

	public int runTask(BaseRequest task) {
		if (!initialized)
			return -1;

		for (int i = 0; i < listeners.size(); i++) {
			task.addCallback(listeners.get(i));
		}

		// A task whose isReady returns false yields 0, so 0 means not sent while -1 means not
		// initialized.
		if (!task.isReady())
			return 0;

		return task.getSerial();
	}

	public int unbindDevice(String pid, Object data, RemoteCallback callback) {
		if (!initialized)
			return -1;

		XLRemoteDevice dev = this.findDevice(pid);
		// 0 here means no device has that pid, which is distinct from -1 before init.
		if (dev == null)
			return 0;

		return dev.unbindDevice(data, callback);
	}

	public int bindDevice(String boxName, String key, int keyType, Object data,
			RemoteCallback callback) {
		if (!initialized)
			return -1;

		// The box name goes into name and the bind key into value. BindDeviceRequest builds its
		// URL from these fields.
		DevicePair info = new DevicePair();
		info.name = boxName;
		info.value = key;
		info.kind = keyType;

		BindDeviceRequest request = new BindDeviceRequest();
		request.setInfo(info);
		request.setData(data);
		request.addCallback(callback);
		return request.submit();
	}

	public XLRemoteDevice findDevice(String pid) {
		XLRemoteDevice dev = null;
		// Linear scan of the shared list in which devices without a pid are skipped and pids match
		// ignoring case, so "ab12" finds "AB12"; the first match wins.
		for (int i = 0; i < XLRemoteDevice.getDevCount(); i++) {
			dev = XLRemoteDevice.getDev(i);
			if (dev.getPid() != null) {
				if (dev.getPid().compareToIgnoreCase(pid) == 0) {
					return dev;
				}
			}
		}
		return null;
	}

	/**
	 * Copies the fields of the given options into the held ones rather than keeping the object. The
	 * held options are recreated if reset cleared them.
	 */
	public void setConfig(DownloadOptions options) {
		if (config == null)
			config = new DownloadOptions();
		config.copyFrom(options);
	}

	@SuppressLint("HandlerLeak")
	public boolean init(Context context, DownloadOptions config) {
		if (context == null)
			return false;

		// The calling thread needs a Looper because the handler is created on it; a zero taskId or
		// an empty url also rejects the options.
		if (config == null || Looper.myLooper() == null
				|| config.taskId == 0 || "".equals(config.url))
			return false;

		// Validation happens before reset, so a rejected init leaves the earlier setup in place.
		reset();

		this.context = context;
		setConfig(config);

		handler = new RemoteControlHandler(this);

		initialized = true;

		return true;
	}

	public void reset() {
		this.initialized = false;
		this.context = null;
		// config becomes null here, so setConfig has to recreate it and getConfig has to check
		// initialized.
		this.config = null;
		XLRemoteDevice.clearDevs();
		this.listeners.clear();
	}

	public com.cyvolio.common.httpclient.HttpRequester getHttpClient() {
		// Created on first use and not touched by reset, so one client outlives re-initialization.
		if (httpClient == null)
			httpClient = new com.cyvolio.common.httpclient.HttpRequester();
		return httpClient;
	}

	public DownloadOptions getConfig() {
		if (!initialized)
			return null;
		return config;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * reset does not clear this; only the next successful init replaces it.
	 */
	public Handler getHandler() {
		return handler;
	}

	private boolean initialized;
}
