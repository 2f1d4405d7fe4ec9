/*
 * Response message carrying an array of BodyAppStateInfo records under the app-state response
 * type. Both constructors fix that type and ignore any passed type. fromByte rebuilds a message
 * from JSON with Gson, decoding the bytes with the platform default charset.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

import java.util.Arrays;

/**
 * 应用状态信息返回
 */
public class DataAppStateInfoRespone extends PkgHead{

	private static final long serialVersionUID = -7112193361224264472L;
	private BodyAppStateInfo[] body;

	public DataAppStateInfoRespone(int type, long seqId, int version, BodyAppStateInfo[] body) {
		this(seqId, version, body);
	}

	public DataAppStateInfoRespone(long seqId,  int version, BodyAppStateInfo[] body) {
		super(MessageType.APP_STATE_INFO_RESPONSE.getValue(), seqId, version);
		this.body = body;
	}

	public static DataAppStateInfoRespone fromByte(byte[] buffer) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(new String(buffer), DataAppStateInfoRespone.class);
	}

	public BodyAppStateInfo[] getBody() {
		return body;
	}

	public void setBody(BodyAppStateInfo[] body) {
		this.body = body;
	}

	/**
	 * Arrays.toString prints each element and shows a null array as "null". The header part comes
	 * from PkgHead's toString.
	 */
	@Override
	public String toString() {
		return "DataAppStateInfoRespone{" + "body="
				+ Arrays.toString(body) + "} " + super.toString();
	}
}
