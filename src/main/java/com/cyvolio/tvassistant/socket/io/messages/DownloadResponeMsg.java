/*
 * DOWNLOAD_RESPONSE message; the final writeData appends the bytes of data.getByte() to
 * dataStream, and the stored data is read only there.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadRespone;

import java.io.IOException;

public class DownloadResponeMsg extends Message{
	private DataDownloadRespone data;
	
	public DownloadResponeMsg(DataDownloadRespone data){
		super(MessageType.DOWNLOAD_RESPONSE);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{
		dataStream.write(data.getByte());
	}
}
