/*
 * ERROR_UNKNOW_RESPONSE message; the final writeData writes the DataUnknowError's getByte bytes
 * into dataStream as its whole contribution.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataUnknowError;

import java.io.IOException;

public class UnknowErrorResponseMsg extends Message{

	private DataUnknowError data;
	
	public UnknowErrorResponseMsg(DataUnknowError data){
		super(MessageType.ERROR_UNKNOW_RESPONSE);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{
		dataStream.write(data.getByte());
	}

}
