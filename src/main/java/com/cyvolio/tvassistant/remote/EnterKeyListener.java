package com.cyvolio.tvassistant.remote;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
	
	final RemoteDownloadTaskSettingActivity activity;
	
	EnterKeyListener(RemoteDownloadTaskSettingActivity a) {
		this.activity = a;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on key up checks the path once per press. Returning false lets the key
		// go on to default handling.
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
			 activity.isPathValid();
		}

		return false;
	}

}
