package com.cyvolio.tvassistant.socket.io.messages;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of every framed message: the subclass writes its body into dataStream, then write() sends
 * the MessageHeader with the body's length, followed by the body.
 */
public abstract class Message {

	private MessageHeader header;
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	protected DataOutputStream dataStream = new DataOutputStream(buffer);

	public Message(MessageType type) {
		header = new MessageHeader(type);
	}

	protected abstract void writeData() throws IOException;

	/**
	 * Pings are written on the heartbeat thread and requests on the event loop, so a whole frame
	 * is written while holding the output.
	 */
	public void write(DataOutputStream output) throws IOException {
		buffer.reset();
		writeData();
		dataStream.flush();
		header.setLength(buffer.size());
		synchronized (output) {
			header.write(output);
			buffer.writeTo(output);
			output.flush();
		}
	}
}
