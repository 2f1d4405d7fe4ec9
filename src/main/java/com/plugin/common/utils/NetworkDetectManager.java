package com.plugin.common.utils;

import android.content.Context;

import com.cyvolio.tvassistant.common.utils.ListenerRegistry;

/**
 * Starts watching the phone's network when the app starts; the changes reach the listeners in
 * ListenerRegistry.
 */
public class NetworkDetectManager {

	private static NetworkDetectManager instance;

	public static synchronized NetworkDetectManager getInstance() {
		if (instance == null) {
			instance = new NetworkDetectManager();
		}
		return instance;
	}

	public void init(Context context) {
		ListenerRegistry.getInstance().init(context);
	}
}
