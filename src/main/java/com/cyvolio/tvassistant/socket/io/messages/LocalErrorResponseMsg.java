/*
 * Local-error message typed ERROR_LOCAL_RESPONSE; writeData copies the DataLocalError's getByte
 * array into dataStream, so that object's byte encoding decides the payload.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataLocalError;

import java.io.IOException;

public class LocalErrorResponseMsg extends Message{

	private DataLocalError data;
	
	public LocalErrorResponseMsg(DataLocalError data){
		super(MessageType.ERROR_LOCAL_RESPONSE);
		this.data = data;
	}
	
	@Override
	protected final void writeData() throws IOException{
		dataStream.write(data.getByte());
	}
}
