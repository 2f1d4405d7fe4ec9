/*
 * Fans Wi-Fi and connectivity broadcasts out to the three listener lists of its ListenerRegistry,
 * then logs details under "WifiNotify". Wi-Fi enable-state changes go to WifiStateListener,
 * network-state changes to DeviceChangeListener2, and connectivity changes to DataChangeListener.
 * Each list is iterated while holding that list's own lock, so code that edits the lists must take
 * the same lock. Listeners are called before any logging for that broadcast.
 */
package com.cyvolio.tvassistant.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import java.util.Iterator;

public class WifiReceiver extends BroadcastReceiver {

	/**
	 * Supplies the listener lists; this receiver only reads them.
	 */
	final ListenerRegistry dispatcher;

	public WifiReceiver(ListenerRegistry registry) {
		super();
		dispatcher = registry;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// A missing extra reads as 0, which is the value of WIFI_STATE_DISABLING.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			// Holding the list's monitor keeps additions or removals made under the same lock from
			// changing it mid-iteration.
			synchronized (dispatcher.wifiStateListeners) {
				Iterator<WifiStateListener> iterator = dispatcher.wifiStateListeners.iterator();
				WifiStateListener listener;
				while (iterator.hasNext()) {
					listener = iterator.next();
					listener.onWifiStateChanged(context, intent);
				}
			}
			Log.d("WifiNotify", "wifiState" + wifiState);
			switch (wifiState) {
			case WifiManager.WIFI_STATE_DISABLED:
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
				break;
			}
		}
		// 监听Wifi状态
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			synchronized (dispatcher.deviceChangeListeners) {
				Iterator<DeviceChangeListener2> iterator = dispatcher.deviceChangeListeners.iterator();
				DeviceChangeListener2 listener;
				while (iterator.hasNext()) {
					listener = iterator.next();
					listener.onSupplicantStateChanged(context, intent);
				}
			}
			// For this action the extra is a NetworkInfo; only whether its state is CONNECTED is
			// logged.
			Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (parcelableExtra != null) {
				Log.d("WifiNotify", "isConnected" + (((NetworkInfo) parcelableExtra).getState() == NetworkInfo.State.CONNECTED));
			}
		}
		// 监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			synchronized (dispatcher.dataChangeListeners) {
				Iterator<DataChangeListener> iterator = dispatcher.dataChangeListeners.iterator();
				DataChangeListener listener;
				while (iterator.hasNext()) {
					listener = iterator.next();
					listener.onConnectivityChanged(context, intent);
				}
			}
			
			// 获取联网状态的NetworkInfo对象
			NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// The extra may be absent, so info is null-checked before logging.
			if (info != null) {
				Log.d("WifiNotify", "info.getTypeName()" + info.getTypeName());
				Log.d("WifiNotify", "getSubtypeName()" + info.getSubtypeName());
				Log.d("WifiNotify", "getState()" + info.getState());
				Log.d("WifiNotify", "getDetailedState()" + info.getDetailedState().name());
				Log.d("WifiNotify", "getDetailedState()" + info.getExtraInfo());
				Log.d("WifiNotify", "getType()" + info.getType());
			}
		}

	}
}
