/*
 * Carries a CANCEL_INSTALL_REQUEST: the constructor fixes the type, and writeData writes
 * data.getByte() into dataStream; null data fails only there, with NullPointerException.
 */
package com.cyvolio.tvassistant.socket.io.messages;

import com.cyvolio.tvassistant.socket.io.messages.data.DataCancelInstallRequest;

import java.io.IOException;

public class CancelInstallRequestMsg extends Message{
	
	private DataCancelInstallRequest data;
	
	public CancelInstallRequestMsg(DataCancelInstallRequest data){
		super(MessageType.CANCEL_INSTALL_REQUEST);
		this.data = data;
	}

	@Override
	protected final void writeData() throws IOException{	
		dataStream.write(data.getByte());
	}
}
