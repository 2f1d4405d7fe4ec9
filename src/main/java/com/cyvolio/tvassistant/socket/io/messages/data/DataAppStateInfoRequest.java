/*
 * Header-only request for app state information, carrying no body. Both constructors take the
 * message type from MessageType, and fromByte rebuilds a request from JSON.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

/**
 * 应用程序状态信息请求
 */
public class DataAppStateInfoRequest extends PkgHead {

	private static final long serialVersionUID = 1313378836868380042L;

	/**
	 * The type argument is ignored, and the fixed request type is used instead.
	 */
	public DataAppStateInfoRequest(int type, long seqId, int version) {
		this(seqId, version);
	}

	public DataAppStateInfoRequest(long seqId, int version) {
		super(MessageType.APP_STATE_INFO_REQUEST.getValue(), seqId, version);
	}

	public static DataAppStateInfoRequest fromByte(byte[] buffer) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(new String(buffer), DataAppStateInfoRequest.class);
	}
}
