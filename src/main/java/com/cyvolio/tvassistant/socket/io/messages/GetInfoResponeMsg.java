/*
 * GET_INFO_RESPONSE message holding a DataGetInfoRespone; writeData writes that object's getByte
 * array into the inherited dataStream.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataGetInfoRespone;

import java.io.IOException;

public class GetInfoResponeMsg extends Message {
	
	private DataGetInfoRespone data;
	
	public GetInfoResponeMsg(DataGetInfoRespone data){
		super(MessageType.GET_INFO_RESPONSE);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{		
		dataStream.write(data.getByte());
	}

}
