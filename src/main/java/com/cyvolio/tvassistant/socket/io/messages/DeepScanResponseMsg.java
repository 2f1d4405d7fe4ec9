/*
 * Wraps a DataDeepScanResponse as a DEEP_SCAN_RESPONSE message, writing that object's getByte
 * bytes unchanged into the inherited dataStream when writeData runs.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataDeepScanResponse;

import java.io.IOException;

public class DeepScanResponseMsg extends Message {

	private DataDeepScanResponse data;
	
	public DeepScanResponseMsg(DataDeepScanResponse data){
		super(MessageType.DEEP_SCAN_RESPONSE);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{
		dataStream.write(data.getByte());
	}
}
