/*
 * Header-only request for information, with the type fixed to the get-info request value; fromByte
 * rebuilds it from JSON.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

/**
 * 获取信息请求
 * @see MessageType
 */
public class DataGetInfo extends PkgHead {

	private static final long serialVersionUID = -2204096599836734058L;

	
	/**
	 * protocolVersion is ignored. pkgId and tvId fill the PkgHead constructor slots that other
	 * messages use for seqId and version.
	 */
	public DataGetInfo(int protocolVersion, long pkgId, int tvId) {
		this(pkgId, tvId);
	}

	public DataGetInfo(long pkgId,  int tvId) {
		super(MessageType.GET_INFO_REQUEST.getValue(), pkgId, tvId);
	}

	public static DataGetInfo fromByte(byte[] buffer) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(new String(buffer),DataGetInfo.class);
	}

	@Override
	public String toString() {
		return String.format("DataGetInfo : %s", super.toString());
	}

}
