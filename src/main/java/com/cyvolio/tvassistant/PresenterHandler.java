/*
 * The presenter's messageHandler: it runs posted launch-result runnables, and handleMessage
 * handles no message codes.
 */
package com.cyvolio.tvassistant;

import android.os.Handler;
import android.os.Message;

class PresenterHandler extends Handler {

	final AppInstallPresenter presenter;

	PresenterHandler(AppInstallPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
