/*
 * Download request message wrapping a BodyDownloadInfo under the download request type. The
 * four-argument constructor discards protocolVersion and forwards the rest. The body accessors are
 * named getDownloadInfo and setDownloadInfo, and fromByte rebuilds a message from JSON.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

/**
 * 下载请求
 */
public class DataDownload extends PkgHead {

	private static final long serialVersionUID = -135749650727051649L;
	private BodyDownloadInfo body;

	public DataDownload(long seqId, int protocolVersion, int version,
			BodyDownloadInfo body) {
		this(seqId, version, body);
	}

	public DataDownload(long seqId,int version, BodyDownloadInfo downloadInfo) {
		super(MessageType.DOWNLOAD_REQUEST.getValue(), seqId, version);
		this.body = downloadInfo;
	}

	public static DataDownload fromByte(byte[] buffer) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(new String(buffer), DataDownload.class);
	}

	public BodyDownloadInfo getDownloadInfo() {
		return body;
	}

	public void setDownloadInfo(BodyDownloadInfo downloadInfo) {
		this.body = downloadInfo;
	}

	/**
	 * Prints only the body, without the PkgHead header fields.
	 */
	@Override
	public String toString() {
		return "DataDownload{" + "body=" + body + '}';
	}
}
