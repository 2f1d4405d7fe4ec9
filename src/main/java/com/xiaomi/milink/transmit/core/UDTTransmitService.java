/*
 * An Android service that hosts the TransmitManager and the staging buffers used by ServiceBinder.
 * The first start command creates the manager, resets it and starts a TCP server on port 6093.
 * Each bind gets a new ServiceBinder over this service's fields. Destroy releases the manager and
 * drops all buffers.
 */
package com.xiaomi.milink.transmit.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UDTTransmitService extends Service {

	private final static String	TAG				= UDTTransmitService.class.getName();
	TransmitManager				engine;
	/**
	 * A raw map from buffer id to byte array; ServiceBinder adds entries under bufferLock.
	 */
	Map							buffers			= new HashMap();
	int							bufferId		= 0;
	byte[]						bufferLock		= new byte[0];

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, " ==  ==  ==  ==  ==  == > onBind");
		return new ServiceBinder(this);
	}

	@Override
	public void onCreate() {
		Log.i(TAG, " ==  ==  ==  ==  ==  == > onCreate");
		super.onCreate();
		Log.i(TAG, " ==  ==  ==  ==  ==  == > onCreate done");
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, " ==  ==  ==  ==  ==  == > onDestroy");
		super.onDestroy();
		if (engine != null) {
			engine.releaseAll();
		}
		engine = null;
		buffers.clear();
		Log.i(TAG, " ==  ==  ==  ==  ==  == > onDestroy done");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, " ==  ==  ==  ==  ==  == > onStartCommand");
		// Only the first start creates the manager, so repeated starts do not open a second
		// server.
		if (engine == null) {
			engine = new TransmitManager();
			engine.reset();
			engine.startTcpServer(6093);
		}
		super.onStartCommand(intent, flags, startId);
		Log.i(TAG, " ==  ==  ==  ==  ==  == > onStartCommand done");
		// START_STICKY asks the system to recreate the service after its process is killed.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, " ==  ==  ==  ==  ==  == > onUnbind");
		// Returning false means onRebind is not called for later binds.
		return false;
	}

}
