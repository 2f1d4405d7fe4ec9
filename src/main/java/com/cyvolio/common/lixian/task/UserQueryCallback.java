/*
 * Turns the HTTP outcome of a UserQuery into one postCallback on the owner. A parsed 0x81 reply
 * passes on its own code and message. A body that fails to decode gives -2. A transport error, a
 * non-2xx status or a malformed packet gives -1 with the error's message.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.lixian.AccountInfo;
import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;

import org.apache.http.Header;

/**
 * Reads the 0x81 reply: int code, text message, then (code 0 only) long max store, long available
 * space, int task count.
 */
class UserQueryCallback implements ResponseHandler2 {
	final UserQuery owner;

	UserQueryCallback(UserQuery owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		Packet packet = new Packet();
		// parse stores header_cmdid as an Integer, so toString and valueOf recover it; a reply
		// carrying any other command counts as bad.
		if (!packet.parse(body) || Integer.valueOf(packet.getHeader().getValue("header_cmdid").toString()) != 0x81) {
			onFailure(new IOException("bad reply"), body);
			return;
		}
		BinaryReader reader = new BinaryReader(packet.getBody());
		try {
			int code = reader.readInt32();
			String msg = AsyncRequest.readText(reader);
			AccountInfo info = null;
			// Only a zero code is followed by the space fields, so info stays null for any other
			// code.
			if (code == 0) {
				info = new AccountInfo();
				info.maxStore = reader.readInt64();
				info.availableSpace = reader.readInt64();
				info.totalNum = reader.readInt32();
			}
			owner.postCallback(code, msg, owner.getSerial(), info, owner.getTag());
		} catch (IOException e) {
			// A body cut short throws EOFException from the reader and is reported as code -2.
			owner.postCallback(-2, e.getMessage(), owner.getSerial(), null, owner.getTag());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] body) {
		owner.postCallback(-1, error.getMessage(), owner.getSerial(), null, owner.getTag());
	}
}
