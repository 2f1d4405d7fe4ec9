/*
 * DOWNLOAD_REQUEST message carrying a DataDownload; writeData adds nothing but data.getByte() to
 * the inherited dataStream.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataDownload;

import java.io.IOException;

public class DownloadRequestMsg extends Message{

	private DataDownload data;
	
	public DownloadRequestMsg(DataDownload data){
		super(MessageType.DOWNLOAD_REQUEST);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{
		dataStream.write(data.getByte());
	}

}
