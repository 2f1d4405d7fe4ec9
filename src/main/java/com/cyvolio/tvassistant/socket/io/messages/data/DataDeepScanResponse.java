/*
 * Deep-scan response message holding one BodyDeepScan under the deep-scan response type; fromByte
 * rebuilds it from JSON.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataDeepScanResponse extends PkgHead {

	private BodyDeepScan body;

	public DataDeepScanResponse(long seqId, int version, BodyDeepScan body) {
		super(MessageType.DEEP_SCAN_RESPONSE.getValue(), seqId, version);
		this.body = body;
	}

	public static DataDeepScanResponse fromByte(byte[] buffer) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(new String(buffer), DataDeepScanResponse.class);
	}

	public BodyDeepScan getBody() {
		return body;
	}


	/**
	 * Prints only the body and leaves out the PkgHead header fields, unlike classes that append
	 * super.toString().
	 */
	@Override
	public String toString() {
		return "DataDeepScanResponse{" + "body=" + body + '}';
	}
}
