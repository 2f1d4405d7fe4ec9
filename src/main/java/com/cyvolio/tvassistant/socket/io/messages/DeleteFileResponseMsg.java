/*
 * DELETE_FILE_RESPONSE message: the constructor stores the data and fixes the type, and writeData
 * later emits data.getByte() into dataStream as this class's payload.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataDeleteFileResponse;

import java.io.IOException;

public class DeleteFileResponseMsg extends Message {

	private DataDeleteFileResponse data;
	
	public DeleteFileResponseMsg(DataDeleteFileResponse data){
		super(MessageType.DELETE_FILE_RESPONSE);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{
		dataStream.write(data.getByte());
	}
}
