/*
 * Puts a chosen path into the activity's drive text. Message 1 carries an index under "selIndex"
 * into activity.pathList, and other message codes are ignored.
 */
package com.cyvolio.tvassistant.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SelIndexHandler extends Handler {
	
	final RemoteDownloadTaskSettingActivity activity;
	
	SelIndexHandler(RemoteDownloadTaskSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle bundle = msg.getData();
			int index = bundle.getInt("selIndex");
			// index must fall within pathList, since get throws for any index outside it.
			activity.downloadPathDriveText.setText((CharSequence) activity.pathList.get(index));

			break;
		default:
			break;
		}
	}
}
