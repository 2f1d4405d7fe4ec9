/*
 * GET_INFO_REQUEST message built from a DataGetInfo; writeData puts that object's getByte bytes
 * into dataStream.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataGetInfo;

import java.io.IOException;

public class GetInfoRequestMsg extends Message{
	
	private DataGetInfo data;
	
	public GetInfoRequestMsg(DataGetInfo data){
		super(MessageType.GET_INFO_REQUEST);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{	
		dataStream.write(data.getByte());
	}
}
