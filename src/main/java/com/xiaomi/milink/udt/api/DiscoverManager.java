/*
 * Binds to an external discovery service and exposes its device query and feature/service
 * registration calls for one local UDTClient. startDiscoverManager binds;
 * DiscoverServiceConnection then stores the AIDL interface in discoverService, sets bound,
 * registers the DiscoverCallback and calls notifyReady. Every service call before that point, or
 * after a disconnect, logs and returns -1 instead. closeDiscoverManager clears bound and unbinds
 * if a bind was started.
 */
package com.xiaomi.milink.udt.api;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.evlerio.airkan.common.aidl.ParcelDeviceData;
import com.evlerio.airkan.common.aidl.ParcelService;
import com.xiaomi.milink.discover.aidl.DiscoverService;

import java.util.List;

public class DiscoverManager {

	public static final String TAG = "DiscoverManager";

	public interface OnDiscoverListener {
		public void onDiscoverManagerReady();

		public void onDeviceAdded(ParcelDeviceData data);

		public void onDeviceRemoved(ParcelDeviceData data);
	}

	private final Context context;
	private final OnDiscoverListener listener;
	private final DiscoverCallback callback;

	/**
	 * Set and cleared only by DiscoverServiceConnection; null means no calls can reach the
	 * service.
	 */
	DiscoverService discoverService = null;
	private ServiceConnection connection = new DiscoverServiceConnection(this);

	/**
	 * bound tracks a live connection, while bindStarted tracks whether bindService succeeded and
	 * so whether unbindService is needed.
	 */
	boolean bound = false;
	private boolean bindStarted = false;

	private final UDTClient client;

	public DiscoverManager(UDTClient client, Context context, OnDiscoverListener listener) {
		this.client = client;
		this.context = context;
		this.listener = listener;
		callback = new DiscoverCallback(listener);
	}

	/**
	 * Needs discoverService already set, which is why DiscoverServiceConnection assigns it first.
	 */
	final void registerCallback() {
		try {
			if ((discoverService != null) && (client != null)) {
				discoverService.registerCallback(client.getAppID(), callback);
			} else {
				Log.i(TAG, "IUDTDiscoverService is null, regist callback failed!");
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.toString());
		}
	}

	/**
	 * Called on close and on disconnect, while discoverService is still set.
	 */
	final void unregisterCallback() {
		try {
			if ((discoverService != null) && (client != null)) {
				discoverService.getState(client.getAppID());
			} else {
				Log.i(TAG, "IUDTDiscoverService is null, remove callback failed!");
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.toString());
		}
	}

	/**
	 * Notify manager is ready, called by DiscoverServiceConnection
	 */
	final void notifyReady() {
		// Requires discoverService, so it only signals readiness after a successful connection.
		if ((listener != null) && (discoverService != null)) {
			listener.onDiscoverManagerReady();
			Log.i(TAG, "DiscoverManager is ready!");
		} else {
			Log.i(TAG, "DiscoverManager not ready");
		}
	}

	/**
	 * Close DiscoverManager
	 */
	public void closeDiscoverManager() {
		if (bound == true) {
			bound = false;
		} else {
			Log.e(TAG, "IUDTDiscoverService not bound.");
		}

		// Unbinds only after a bindService that returned true; this also covers a bind that never
		// connected.
		if (bindStarted == true && context != null) {
			unregisterCallback();
			context.unbindService(connection);
			bindStarted = false;
		}
	}

	/**
	 * Devices query
	 */
	public int queryDevice(String capacity, List list) {
		// Returns the service's result, or -1 when the service is missing or the call throws.
		int result = -1;
		try {
			if ((discoverService != null) && (client != null)) {
				result = discoverService.getDeviceList(capacity, list);
			} else {
				Log.i(TAG, "IUDTDiscoverService is null, query device failed!");
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.toString());
		}
		return result;
	}

	/**
	 * Regist a feature
	 */
	public int registFeature(String feature) {
		int result = -1;
		try {
			if ((discoverService != null) && (client != null)) {
				result = discoverService.removeDevice(client.getAppID(), feature);
			} else {
				Log.i(TAG, "IUDTDiscoverService is null, regist feature failed!");
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.toString());
		}
		return result;
	}

	/**
	 * Regist a service
	 */
	public int registService(ParcelService service) {
		int result = -1;
		try {
			if ((discoverService != null) && (client != null)) {
				result = discoverService.registerService(client.getAppID(), service);
			} else {
				Log.i(TAG, "IUDTDiscoverService is null, regist service failed!");
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.toString());
		}
		return result;
	}

	/**
	 * Regist a subscibed service
	 */
	public int registSubscibedService(String service) {
		int result = -1;
		try {
			if ((discoverService != null) && (client != null)) {
				result = discoverService.startDiscovery(client.getAppID(), service);
			} else {
				Log.i(TAG, "IUDTDiscoverService is null, regist subscibed service failed!");
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.toString());
		}
		return result;
	}

	/**
	 * Remove a feature
	 */
	public int removeFeature(String feature) {
		int result = -1;
		try {
			if ((discoverService != null) && (client != null)) {
				result = discoverService.updateDevice(client.getAppID(), feature);
			} else {
				Log.i(TAG, "IUDTDiscoverService is null, remove feature failed!");
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.toString());
		}
		return result;
	}

	/**
	 * Remove a service
	 */
	public int removeService(ParcelService service) {
		int result = -1;
		try {
			if ((discoverService != null) && (client != null)) {
				result = discoverService.unregisterService(client.getAppID(), service);
			} else {
				Log.i(TAG, "IUDTDiscoverService is null, remove service failed!");
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.toString());
		}
		return result;
	}

	/**
	 * Remove a subscibed service
	 */
	public int removeSubscibedService(String subscibedService) {
		int result = -1;
		try {
			if ((discoverService != null) && (client != null)) {
				result = discoverService.stopDiscovery(client.getAppID(), subscibedService);
			} else {
				Log.i(TAG, "IUDTDiscoverService is null, remove subscibed service failed!");
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.toString());
		}
		return result;
	}

	/**
	 * Start DiscoverManager, bind to the Service which would provide device
	 * discover function
	 */
	public void startDiscoverManager() {
		// Skipped while bound, so repeated calls do not bind twice.
		if (bound == false && context != null) {
			Intent intent = new Intent("com.xiaomi.milink.action.UDTDiscover.milink");

			// Falls back to the second action only when no service answers the first.
			if (context.getPackageManager().queryIntentServices(intent, 0).size() == 0) {
				intent = new Intent("com.xiaomi.milink.action.UDTDiscover");
				Log.i(TAG, "Try to bind UDTDiscoverService in UDTService");
			} else {
				Log.i(TAG, "Try to bind UDTDiscoverService in AirkanTVService");
			}
			// Android 5 and later bind only an explicit intent, so the service found is named.
			ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
			if (service != null) {
				intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
			}
			// A false return leaves bindStarted false, so closeDiscoverManager will not try to
			// unbind.
			bindStarted = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
			if (bindStarted) {
				Log.i(TAG, "Bind IUDTDiscoverService success");
			} else {
				Log.e(TAG, "Bind IUDTDiscoverService failed!");
			}
		}
	}
}
