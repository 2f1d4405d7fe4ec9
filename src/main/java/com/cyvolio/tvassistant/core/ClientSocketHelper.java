/*
 * Packs either connection settings or a cancel-install command into a Bundle and hands it to
 * ClientSocketService, which connects or sends.
 */
package com.cyvolio.tvassistant.core;

import android.content.Context;
import android.os.Bundle;

import com.cyvolio.tvassistant.socket.ClientSocketService;

public class ClientSocketHelper {

	public static void startClient(Context ctx,String ServerIP,String ServerPort,int connectID,String clientName){
		Bundle b = new Bundle();
		b.putString("ip", ServerIP);
		// The port arrives as text, so a non-numeric value throws NumberFormatException before the
		// service is called.
		b.putInt("port", Integer.valueOf(ServerPort));
		b.putInt("connectId", connectID);
		b.putString("clientName", clientName);
		ClientSocketService.connect(ctx, b);
	}
	
	public static void sendCancelInstall(Context ctx,String packageName){
		Bundle b = new Bundle();
		b.putString("cmd", "cancelInstall");
		b.putString("packageName", packageName);
		ClientSocketService.sendCommand(ctx,b);
	}

}
