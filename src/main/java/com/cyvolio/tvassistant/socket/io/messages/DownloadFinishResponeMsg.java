/*
 * Sends a DataDownloadFinish as a DOWNLOAD_FINISH_RESPONSE; writeData copies its getByte result
 * into dataStream, so this class adds exactly that array's bytes.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadFinish;

import java.io.IOException;

public class DownloadFinishResponeMsg extends Message{
	
	private DataDownloadFinish data;
	
	public DownloadFinishResponeMsg(DataDownloadFinish data){
		super(MessageType.DOWNLOAD_FINISH_RESPONSE);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{	
		dataStream.write(data.getByte());
	}
}
