/*
 * Publishes one server response to receivers inside this process as a local broadcast carrying its
 * message type, its payload and the connection id.
 */
package com.cyvolio.tvassistant.socket.client;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvolio.tvassistant.socket.io.messages.MessageType;

import java.io.Serializable;

public class ResponseBroadcaster {
	/**
	 * The payload must be Serializable so it can be put into the Intent as an extra; receivers
	 * tell connections apart by the "connectId" extra.
	 */
	public static void sendResponse(Context ctx, MessageType type, Serializable responseData, int connectId) {
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ctx);
		Intent intent = new Intent();
		intent.setAction("com.cyvolio.socket.responsedata");
		intent.putExtra("type", type);
		intent.putExtra("data", responseData);
		intent.putExtra("connectId", connectId);
		broadcastManager.sendBroadcast(intent);
	}
}
