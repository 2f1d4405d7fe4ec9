/*
 * ERROR_SERVER_RESPONSE message carrying a DataServerError, whose getByte array writeData copies
 * unchanged into the inherited dataStream.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataServerError;

import java.io.IOException;

public class ServerErrorResponseMsg extends Message{
	
	private DataServerError data;
	
	public ServerErrorResponseMsg(DataServerError data){
		super(MessageType.ERROR_SERVER_RESPONSE);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{	
		dataStream.write(data.getByte());
	}
}
