/*
 * PING_RESPONSE message; writeData forwards data.getByte() to dataStream and throws
 * NullPointerException if the message was built with null data.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataPingRespone;

import java.io.IOException;

public class PingResponeMsg extends Message{

	private DataPingRespone data;
	
	public PingResponeMsg(DataPingRespone data){
		super(MessageType.PING_RESPONSE);
		this.data = data;
	}
	
	@Override
	protected final void writeData() throws IOException{
		dataStream.write(data.getByte());
	}
}
