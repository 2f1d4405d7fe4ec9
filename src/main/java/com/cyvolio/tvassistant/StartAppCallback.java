package com.cyvolio.tvassistant;

import android.content.Context;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class StartAppCallback implements ResponseCallback{

	final AppInstallPresenter presenter;
	final boolean isOpenCall;
	final Context context;
	final String appName;

	StartAppCallback(AppInstallPresenter presenter, boolean isOpenCall, Context context, String appName) {
		this.presenter = presenter;
		this.isOpenCall = isOpenCall;
		this.context = context;
		this.appName = appName;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		// Moves the launch result onto the presenter's handler thread. Throws if registerListeners has not
		// created the handler.
		presenter.messageHandler.post(new StartAppResultRunnable(this, resultCode, result));		
	}
}
