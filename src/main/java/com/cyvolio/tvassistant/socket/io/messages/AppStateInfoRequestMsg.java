/*
 * Message typed APP_STATE_INFO_REQUEST; writeData, final here, copies the byte array from its data
 * object's getByte into the dataStream inherited from Message.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataAppStateInfoRequest;

import java.io.IOException;

public class AppStateInfoRequestMsg extends Message{
	
	private DataAppStateInfoRequest data;
	
	public AppStateInfoRequestMsg(DataAppStateInfoRequest data){
		super(MessageType.APP_STATE_INFO_REQUEST);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{	
		dataStream.write(data.getByte());
	}
}
