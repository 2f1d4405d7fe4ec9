/*
 * Generic message whose type comes from the caller; writeData writes data.getByte() into
 * dataStream.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataSimpleCommand;

import java.io.IOException;

public class SimpleCommandMsg extends Message {

	public static final String COMMAND_PING = "ping";
	
	private DataSimpleCommand data;
	
	/**
	 * Nothing checks that the type suits the data; any MessageType is accepted.
	 */
	public SimpleCommandMsg(MessageType type, DataSimpleCommand data){
		super(type);
		this.data = data;
	}
	
	@Override
	protected final void writeData() throws IOException {
		dataStream.write(data.getByte());
	}
	
}
