/*
 * CANCEL_INSTALL_RESPONSE message; its payload is data.getByte() written unchanged to dataStream,
 * and writeData is final, so subclasses cannot alter that layout.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataCancelInstallRespone;

import java.io.IOException;

public class CancelInstallResponeMsg extends Message{
	
	private DataCancelInstallRespone data;
	
	public CancelInstallResponeMsg(DataCancelInstallRespone data){
		super(MessageType.CANCEL_INSTALL_RESPONSE);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{	
		dataStream.write(data.getByte());
	}
}
