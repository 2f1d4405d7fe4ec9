/*
 * PING_REQUEST message whose writeData writes just the DataPingRequest's getByte array into the
 * inherited dataStream.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataPingRequest;

import java.io.IOException;

public class PingRequestMsg extends Message{

	private DataPingRequest data;
	
	public PingRequestMsg(DataPingRequest data){
		super(MessageType.PING_REQUEST);
		this.data = data;
	}
	
	@Override
	protected final void writeData() throws IOException{
		dataStream.write(data.getByte());
	}
}
