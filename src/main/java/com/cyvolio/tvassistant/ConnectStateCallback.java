/*
 * Writes a queried connection id and device into the presenter, even when the device is null. When
 * actions are allowed, it binds the managers and then requests install status, which needs the
 * device already set.
 */
package com.cyvolio.tvassistant;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectStateListener;

class ConnectStateCallback implements DeviceConnectStateListener{

	final AppInstallPresenter presenter;

	ConnectStateCallback(AppInstallPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void getConnectState(final int connectId, final Device connectedDevice) {
		LogUtil.info( "connectid:==>"+connectId+", connectedDevice==>"+(connectedDevice==null?"null":connectedDevice.toString()));
		presenter.connectId = connectId;
		presenter.device = connectedDevice;
		if (presenter.isActionAllowed()) {
			presenter.connectDevice();
			presenter.requestInstallStatus();
		}

	}
}
