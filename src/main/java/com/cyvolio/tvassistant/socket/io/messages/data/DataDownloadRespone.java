/*
 * Reply to a download request, wrapping a BodyDownloadStatus under the download response type.
 * DataDownloadStart wraps the same body class under a different type, so only the header type
 * tells the two apart.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

/**
 * 下载请求的返回
 */
public class DataDownloadRespone extends PkgHead {

	private static final long serialVersionUID = 3584975363814100710L;
	private BodyDownloadStatus body;

	/**
	 * The leading int is discarded. seqId and version1 go to the three-argument constructor, which
	 * fixes the type.
	 */
	public DataDownloadRespone(int version, long seqId, int version1,
			BodyDownloadStatus bodyDownloadStatus) {
		this(seqId, version1, bodyDownloadStatus);
	}

	public DataDownloadRespone(long seqId, int version,
			BodyDownloadStatus bodyDownloadStatus) {
		super(MessageType.DOWNLOAD_RESPONSE.getValue(), seqId, version);
		this.body = bodyDownloadStatus;
	}

	public static DataDownloadRespone fromByte(byte[] buffer) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(new String(buffer), DataDownloadRespone.class);
	}

	public BodyDownloadStatus getBody() {
		return body;
	}

	public void setBody(BodyDownloadStatus bodyDownloadStatus) {
		this.body = bodyDownloadStatus;
	}

	/**
	 * Prints only the body; header fields are not included.
	 */
	@Override
	public String toString() {
		return "DataDownloadRespone{" + "body=" + body + '}';
	}
}
