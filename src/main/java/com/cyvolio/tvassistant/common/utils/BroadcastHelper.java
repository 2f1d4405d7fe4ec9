/*
 * Builds an intent with the given action and optional extras and sends it. send is a second name
 * for sendBroadcast.
 */
package com.cyvolio.tvassistant.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sends the app's own broadcasts, which stay inside the app's package.
 */
public class BroadcastHelper {

	public static void sendBroadcast(Context context, String action, Bundle extras) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		// A null bundle sends the action with no extras.
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.sendBroadcast(intent);
	}

	public static void send(Context context, String action, Bundle extras) {
		sendBroadcast(context, action, extras);
	}
}
