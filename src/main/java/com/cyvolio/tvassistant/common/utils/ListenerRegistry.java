/*
 * A process-wide singleton that holds three listener lists, which the WifiReceiver created by init
 * reads when a broadcast arrives. init registers at most one receiver, and later calls are
 * ignored. Additions and removals lock each list on the list itself. Only the data and device
 * lists have add and remove methods here.
 */
package com.cyvolio.tvassistant.common.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of the phone's Wi-Fi and connectivity changes. init registers the WifiReceiver
 * that hands each broadcast to these lists.
 */
public class ListenerRegistry {

	private static ListenerRegistry instance;

	/**
	 * These lists are package-visible so that WifiReceiver, which is built with this registry, can
	 * read them.
	 */
	final List<WifiStateListener> wifiStateListeners = new ArrayList<WifiStateListener>();
	final List<DeviceChangeListener2> deviceChangeListeners = new ArrayList<DeviceChangeListener2>();
	final List<DataChangeListener> dataChangeListeners = new ArrayList<DataChangeListener>();
	private WifiReceiver receiver;

	public static synchronized ListenerRegistry getInstance() {
		if (instance == null) {
			instance = new ListenerRegistry();
		}
		return instance;
	}

	public synchronized void init(Context context) {
		// There is one receiver per process: a second init returns early instead of registering a
		// duplicate receiver.
		if (receiver != null) {
			return;
		}
		receiver = new WifiReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registering on the application context keeps the receiver independent of whichever
		// screen called init.
		context.getApplicationContext().registerReceiver(receiver, filter);
	}

	public void register(DataChangeListener listener) {
		synchronized (dataChangeListeners) {
			dataChangeListeners.add(listener);
		}
	}

	/**
	 * Removing a listener that was never added leaves the list unchanged.
	 */
	public void unregister(DataChangeListener listener) {
		synchronized (dataChangeListeners) {
			dataChangeListeners.remove(listener);
		}
	}

	public void addListener(DeviceChangeListener2 listener) {
		synchronized (deviceChangeListeners) {
			deviceChangeListeners.add(listener);
		}
	}

	public void removeListener(DeviceChangeListener2 listener) {
		synchronized (deviceChangeListeners) {
			deviceChangeListeners.remove(listener);
		}
	}
}
