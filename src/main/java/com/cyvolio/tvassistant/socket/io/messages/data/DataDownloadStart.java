/*
 * Download-start message carrying a BodyDownloadStatus under the start response type, the same
 * body class that DataDownloadRespone uses. fromByte rebuilds one from JSON bytes decoded with the
 * platform default charset.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

/**
 *开始下载
 */
public class DataDownloadStart  extends PkgHead {

	private static final long serialVersionUID = 6700323159960927999L;
	private BodyDownloadStatus body;

	/**
	 * Only seqId and version1 are used. The first int is dropped, and the type is fixed by the
	 * other constructor.
	 */
	public DataDownloadStart(int version, long seqId, int version1,BodyDownloadStatus bodyDownloadStatus) {
		this(seqId, version1, bodyDownloadStatus);
	}

	public DataDownloadStart(long seqId,int version, BodyDownloadStatus bodyDownloadStatus) {
		super(MessageType.DOWNLOAD_START_RESPONSE.getValue(), seqId,version);
		this.body = bodyDownloadStatus;
	}

	public static DataDownloadStart fromByte(byte[] buffer) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(new String(buffer), DataDownloadStart.class);
	}

	public BodyDownloadStatus getBody() {
		return body;
	}


	public void setBody(BodyDownloadStatus bodyDownloadStatus) {
		this.body = bodyDownloadStatus;
	}

	@Override
	public String toString() {
		return "DataDownloadStart{" + "body=" + body + "} " + super.toString();
	}
}
