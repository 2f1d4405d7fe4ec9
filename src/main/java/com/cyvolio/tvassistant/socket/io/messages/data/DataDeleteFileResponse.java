/*
 * Delete-file response message holding a BodyDeleteFile, whose paths string can be split with
 * BodyDeleteFile.parsePaths. There is no setter, so the body is set only by the constructor or by
 * Gson in fromByte.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

public class DataDeleteFileResponse extends PkgHead {

	private BodyDeleteFile body;

	public DataDeleteFileResponse(long seqId, int version,
			BodyDeleteFile body) {
		super(MessageType.DELETE_FILE_RESPONSE.getValue(), seqId, version);
		this.body = body;
	}

	public static DataDeleteFileResponse fromByte(byte[] buffer) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(new String(buffer), DataDeleteFileResponse.class);
	}

	public BodyDeleteFile getBody() {
		return body;
	}

	@Override
	public String toString() {
		return "DataDeleteFileResponse{" + "body=" + body + '}';
	}
}
