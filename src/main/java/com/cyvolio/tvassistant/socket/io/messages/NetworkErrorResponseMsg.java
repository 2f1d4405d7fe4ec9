/*
 * ERROR_NETWORK_RESPONSE message; the constructor pins the type, and the final writeData writes
 * the DataNetworkError's getByte array to dataStream and nothing else.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataNetworkError;

import java.io.IOException;

public class NetworkErrorResponseMsg extends Message{

	private DataNetworkError data;
	
	public NetworkErrorResponseMsg(DataNetworkError data){
		super(MessageType.ERROR_NETWORK_RESPONSE);
		this.data = data;
	}
	
	@Override
	protected final void writeData() throws IOException{
		dataStream.write(data.getByte());
	}
}
