/*
 * Decides whether an install click may go ahead by clearing result.connected when the queried
 * device is not usable. With checked true and a MainActivity context, any state other than
 * CONNECTED opens that activity's connect dialog. Otherwise a null, failed or disconnected device
 * shows the device alert, and CONNECTING blocks without a message. It never sets connected to
 * true.
 */
package com.cyvolio.tvassistant;

import android.content.Context;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectStateListener;

class ConnectStateCheckCallback implements DeviceConnectStateListener{

	final AppInstallPresenter presenter;
	final boolean checked;
	final Context context;
	final InstallResultHolder result;

	ConnectStateCheckCallback(AppInstallPresenter presenter, boolean checked, Context context,
			InstallResultHolder result) {
		this.presenter = presenter;
		this.checked = checked;
		this.context = context;
		this.result = result;
	}

	@Override
	public void getConnectState(int connectId, Device connectedDevice) {
		if ((checked)&&(context instanceof MainActivity)) {
			if (connectedDevice == null || connectedDevice.state != Device.ConnectState.CONNECTED) {
				((MainActivity)context).showConnectDialog();
				result.connected = false;
			}
		}else if (connectedDevice == null || connectedDevice.state == Device.ConnectState.CONNECT_FAIL || connectedDevice.state == Device.ConnectState.DISCONNECTED) {				
			DisconnectAlerts.showDeviceAlert(context);	
			result.connected = false;
		}else if (connectedDevice.state == Device.ConnectState.CONNECTING) {
			result.connected = false;
		}
	}
	
}
