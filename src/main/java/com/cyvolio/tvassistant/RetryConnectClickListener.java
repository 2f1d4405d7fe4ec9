/*
 * Button action for the start-TVS dialog. It reads the current device before dismissing, then asks
 * DeviceConnectManager to disconnect it, passing a ConnectDeviceRunnable that reconnects that same
 * device object.
 */
package com.cyvolio.tvassistant;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;

class RetryConnectClickListener implements DialogInterface.OnClickListener {

	final AppInstallPresenter presenter;

	RetryConnectClickListener(AppInstallPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final Device currentDevice = DeviceConnectManager.getInstance().getCurrentDevice();
		dialog.dismiss();
		DeviceConnectManager.getInstance().disconnectDevice(currentDevice, new ConnectDeviceRunnable(this, currentDevice));
	}

}
