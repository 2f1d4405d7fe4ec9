/*
 * Turns one request type into one outbound protocol message, plus a local status broadcast for
 * every type except ping. dispatch picks a sender by type. Each sender stamps its payload with the
 * current time and the app id from SocketUtils and writes the message to the caller's output
 * stream. Four of them then call sendStatus so receivers in the same process learn that the
 * request went out. Every sender catches and prints its own write and build errors, so none reach
 * the caller of dispatch.
 */
package com.cyvolio.tvassistant.socket.client;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvolio.tvassistant.socket.io.messages.AppStateInfoRequestMsg;
import com.cyvolio.tvassistant.socket.io.messages.CancelInstallRequestMsg;
import com.cyvolio.tvassistant.socket.io.messages.DownloadRequestMsg;
import com.cyvolio.tvassistant.socket.io.messages.GetInfoRequestMsg;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;
import com.cyvolio.tvassistant.socket.io.messages.PingRequestMsg;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyApkPkgInfo;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyDownloadInfo;
import com.cyvolio.tvassistant.socket.io.messages.data.DataAppStateInfoRequest;
import com.cyvolio.tvassistant.socket.io.messages.data.DataCancelInstallRequest;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownload;
import com.cyvolio.tvassistant.socket.io.messages.data.DataGetInfo;
import com.cyvolio.tvassistant.socket.io.messages.data.DataPingRequest;
import com.cyvolio.tvassistant.socket.utils.SocketUtils;

import java.io.DataOutputStream;

/**
 * Dispatch all the messages request by client
 *
 */
class RequestDispatcher {

	/**
	 * Goes through LocalBroadcastManager, so only receivers inside this app process get it. The
	 * target object itself is not sent, only its hashCode. With a null target the "target" extra
	 * is left out, so receivers must treat it as optional. The enum type travels as a Serializable
	 * extra.
	 */
	public static void sendStatus(Context context, MessageType type, Object target, int connectId) {
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
		Intent intent = new Intent();
		intent.setAction("com.cyvolio.socket.status");
		intent.putExtra("status", type);
		if (target != null) {
			intent.putExtra("target", target.hashCode());
		}
		
		intent.putExtra("connectId", connectId);
		broadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * Types other than these five cases match nothing, and nothing is written or broadcast. Only
	 * the download and cancel-install senders read requestData; the others build their payload
	 * from the time and app id alone.
	 */
	public static void dispatch(Context context, DataOutputStream outputStream, MessageType type, Object requestData, Object target, int connectId) {
		switch(type) {
		case GET_INFO_REQUEST: {
    		sendGetInfoRequest(context, outputStream, requestData, target, connectId);
    		break;
    	}
		case APP_STATE_INFO_REQUEST: {
			sendAppStateRequest(context, outputStream, requestData, target, connectId);
			break;
		}
		case DOWNLOAD_REQUEST: {
			sendDownloadRequest(context, outputStream, requestData, target, connectId);
			break;
		}
		case CANCEL_INSTALL_REQUEST: {
			sendCancelInstallRequest(context, outputStream, requestData, target, connectId);
			break;
		}
		case PING_REQUEST: {
			sendPingRequest(context, outputStream, requestData, connectId);
			break;
		}
		}
	}
	
	/**
	 * Unlike the other senders, ping is given no target and sends no status broadcast.
	 */
	private static void sendPingRequest(Context context, DataOutputStream outputStream, Object requestData, int connectId) {
			// With no output stream yet, as before connect or after disconnect, this and every
			// other sender return without writing or broadcasting.
			if (outputStream == null) {
				return;
			}
			try {
				DataPingRequest data = new DataPingRequest(SocketUtils.getCurrentTime(), SocketUtils.getAppId(context));
				PingRequestMsg message = new PingRequestMsg(data);
				message.write(outputStream);
			} catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	private static void sendAppStateRequest(Context context, DataOutputStream outputStream, Object requestData, Object target, int connectId) {
		if (outputStream == null) {
			return;
		}
		try {
			DataAppStateInfoRequest data = new DataAppStateInfoRequest(SocketUtils.getCurrentTime(), SocketUtils.getAppId(context));
			AppStateInfoRequestMsg message = new AppStateInfoRequestMsg(data);
			message.write(outputStream);
			// The status goes out only after write returns normally; an exception from write skips
			// it.
			sendStatus(context, MessageType.APP_STATE_INFO_REQUEST, target, connectId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void sendGetInfoRequest(Context context, DataOutputStream outputStream, Object requestData, Object target, int connectId) {
		if (outputStream == null) {
			return;
		}
		try {
			DataGetInfo data = new DataGetInfo(SocketUtils.getCurrentTime(), SocketUtils.getAppId(context));
			GetInfoRequestMsg message = new GetInfoRequestMsg(data);
			message.write(outputStream);
			sendStatus(context, MessageType.GET_INFO_REQUEST, target, connectId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void sendDownloadRequest(Context context, DataOutputStream outputStream, Object requestData, Object target, int connectId) {
		if (outputStream == null) {
			return;
		}
		try {
			// For DOWNLOAD_REQUEST the caller must pass a BodyDownloadInfo. Any other type throws
			// ClassCastException, which is caught below, so nothing is written and no status is
			// sent. A null passes the cast and goes into DataDownload as null.
			BodyDownloadInfo info = (BodyDownloadInfo)requestData;
			DataDownload data = new DataDownload(SocketUtils.getCurrentTime(), SocketUtils.getAppId(context), info);
			DownloadRequestMsg message = new DownloadRequestMsg(data);
			message.write(outputStream);
			sendStatus(context, MessageType.DOWNLOAD_REQUEST, target, connectId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void sendCancelInstallRequest(Context context, DataOutputStream outputStream, Object requestData, Object target, int connectId) {
		if (outputStream == null) {
			return;
		}
		try {
			// Same contract as the download cast, here with BodyApkPkgInfo for
			// CANCEL_INSTALL_REQUEST.
			BodyApkPkgInfo data = (BodyApkPkgInfo)requestData;
			DataCancelInstallRequest request = new DataCancelInstallRequest(SocketUtils.getCurrentTime(), SocketUtils.getAppId(context), data);
			CancelInstallRequestMsg message = new CancelInstallRequestMsg(request);
			message.write(outputStream);
			sendStatus(context, MessageType.CANCEL_INSTALL_REQUEST, target, connectId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
