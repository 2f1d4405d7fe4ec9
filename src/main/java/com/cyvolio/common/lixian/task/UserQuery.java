/*
 * Builds a 0x01 packet from the request's config, posts it through the Dispatcher and leaves the
 * reply to UserQueryCallback. That callback reports through postCallback, whose five arguments
 * invoke unpacks in order for onAccountInfo.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.lixian.AccountInfo;
import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.TaskParams;
import com.cyvolio.common.lixian.base.BinaryWriter;
import com.cyvolio.common.lixian.base.Dispatcher;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;

/**
 * Asks for the account's space and task count with command 0x01; the reply (0x81) goes to
 * onAccountInfo.
 */
public class UserQuery extends AsyncRequest {

	@Override
	public boolean invoke(TaskCallback callback, Object... args) {
		// The args come in the order UserQueryCallback posts them: code, message, serial,
		// AccountInfo (null unless the code is 0) and tag.
		return callback.onAccountInfo((Integer) args[0], (String) args[1], (Integer) args[2],
				(AccountInfo) args[3], args[4]);
	}

	@Override
	public boolean isValid() {
		Packet packet = new Packet((short) 0x01);
		BinaryWriter writer = new BinaryWriter();
		TaskParams config = super.getConfig();
		try {
			// The body is size, then remark as an int32 length and its UTF-8 bytes, then
			// clientType as two bytes; size takes 4 or 8 bytes depending on its declared type.
			writer.put(config.size);
			writer.put(config.remark);
			writer.putShort(config.clientType);
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		packet.setBody(writer.getBytes());
		Dispatcher.getInstance().send(packet.build(), new UserQueryCallback(this));
		return true;
	}
}
