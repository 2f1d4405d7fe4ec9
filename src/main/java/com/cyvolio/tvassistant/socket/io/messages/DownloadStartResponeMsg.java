/*
 * Wraps a DataDownloadStart under type DOWNLOAD_START_RESPONSE; its only serialisation step is
 * writing data.getByte() to the inherited dataStream in writeData.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadStart;

import java.io.IOException;

public class DownloadStartResponeMsg extends Message{
	
	private DataDownloadStart data;
	
	public DownloadStartResponeMsg(DataDownloadStart data){
		super(MessageType.DOWNLOAD_START_RESPONSE);
		this.data = data;
	}
	
	@Override
	protected final void writeData() throws IOException{
		dataStream.write(data.getByte());
	}
}
