/*
 * Download-finish message wrapping a BodyDownloadFinish under the finish response type. It is
 * built directly or rebuilt from JSON by fromByte.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

/**
 * 下载完成
 */
public class DataDownloadFinish extends PkgHead {

	private static final long serialVersionUID = -7995525202451748739L;
	private BodyDownloadFinish body;

	/**
	 * The first argument is ignored and version1 becomes the header version. For example, new
	 * DataDownloadFinish(9, 5L, 2, b) gives seqId 5 and version 2.
	 */
	public DataDownloadFinish(int version, long seqId, int version1,
			BodyDownloadFinish bodyDownloadFinish) {
		this(seqId, version1, bodyDownloadFinish);
	}

	public DataDownloadFinish(long seqId, int version,
			BodyDownloadFinish bodyDownloadFinish) {
		super(MessageType.DOWNLOAD_FINISH_RESPONSE.getValue(), seqId, version);
		this.body = bodyDownloadFinish;
	}

	public static DataDownloadFinish fromByte(byte[] buffer) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(new String(buffer), DataDownloadFinish.class);
	}

	public BodyDownloadFinish getBodyDownloadFinish() {
		return body;
	}

	public void setBodyDownloadFinish(BodyDownloadFinish downloadFinish) {
		this.body = downloadFinish;
	}

	/**
	 * Appends PkgHead's toString after the body, so header fields appear in logs.
	 */
	@Override
	public String toString() {
		return "DataDownloadFinish{body=" + body + "} " + super.toString();
	}
}
