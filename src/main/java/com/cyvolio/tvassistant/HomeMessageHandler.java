/*
 * Message handler for the home controller; message code 1000 reloads the current app list page and
 * the gallery, and other codes do nothing here.
 */
package com.cyvolio.tvassistant;

import android.os.Handler;
import android.os.Message;

class HomeMessageHandler extends Handler {
	final HomeViewController owner;

	HomeMessageHandler(HomeViewController host) {
		owner = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			owner.loadAppList();
			owner.loadGallery();
			break;
		}
		super.handleMessage(msg);
	}
}
