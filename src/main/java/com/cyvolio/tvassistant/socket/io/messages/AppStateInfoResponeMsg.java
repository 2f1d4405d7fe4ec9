/*
 * APP_STATE_INFO_RESPONSE message whose payload is the bytes returned by data.getByte(), written
 * to the inherited dataStream when writeData runs.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataAppStateInfoRespone;

import java.io.IOException;

public class AppStateInfoResponeMsg extends Message {
	
	private DataAppStateInfoRespone data;
	
	public AppStateInfoResponeMsg(DataAppStateInfoRespone data){
		super(MessageType.APP_STATE_INFO_RESPONSE);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{
		dataStream.write(data.getByte());
	}
}
