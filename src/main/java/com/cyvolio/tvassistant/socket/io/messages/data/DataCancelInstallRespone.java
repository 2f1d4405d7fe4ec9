/*
 * Reply to a cancel-install request, carrying a BodyApkPkgInfo just as the request does. The
 * three-argument constructor keeps the caller's type and leaves body null. The other two use the
 * cancel-install response type and ignore any type passed in.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

/**
 * 终止安装的返回
 */
public class DataCancelInstallRespone extends PkgHead {

	private static final long serialVersionUID = -4259159493311359854L;
	private BodyApkPkgInfo body;

	public DataCancelInstallRespone(int type, long seqId, int version) {
		super(type, seqId, version);
	}

	public DataCancelInstallRespone(int type, long seqId, int version,
			BodyApkPkgInfo apkPkgInfo) {
		this(seqId, version, apkPkgInfo);
	}
	public DataCancelInstallRespone(long seqId, int version, BodyApkPkgInfo body) {
		super(MessageType.CANCEL_INSTALL_RESPONSE.getValue(), seqId, version);
		this.body = body;
	}

	/**
	 * Decodes the bytes with the platform default charset; malformed JSON makes Gson throw
	 * JsonSyntaxException.
	 */
	public static DataCancelInstallRespone fromByte(byte[] buffer) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(new String(buffer), DataCancelInstallRespone.class);
	}

	public BodyApkPkgInfo getBody() {
		return body;
	}

	public void setBody(BodyApkPkgInfo body) {
		this.body = body;
	}
}
