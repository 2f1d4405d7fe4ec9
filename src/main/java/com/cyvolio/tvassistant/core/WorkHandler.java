package com.cyvolio.tvassistant.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvolio.tvassistant.R;

import java.util.List;

/**
 * DeviceConnectManager's work thread: the connect steps, the LAN scan and its end, scan hits, and
 * Wi-Fi up and down. A scan ends at its timeout: the ADB sweeps' own end does not end it, since the
 * daemon sweep may still be answering.
 */
class WorkHandler extends Handler {
	final DeviceConnectManager owner;

	WorkHandler(Looper looper, DeviceConnectManager owner) {
		super(looper);
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == R.id.msg_adbclient_connect) {
			connect(msg.arg1, msg.arg2, (Device) msg.obj);
		} else if (msg.what == R.id.msg_adbclient_scan) {
			owner.adbClient.scan();
			owner.xlinkClient.scan();
			owner.tvdScanner.start();
		} else if (msg.what == R.id.msg_adbclient_scan_timeout) {
			owner.refreshDevices();
		} else if (msg.what == R.id.msg_adbclient_scan_tv) {
			((Runnable) msg.obj).run();
		} else if (msg.what == R.id.msg_adbclient_scan_tvd) {
			owner.mergeDevices((List<Device>) msg.obj);
		} else if (msg.what == R.id.msg_adbclient_wifi_state_connect) {
			owner.reconnectDmc();
		} else if (msg.what == R.id.msg_adbclient_wifi_state_disconnect) {
			owner.disconnectAll();
		}
	}

	/**
	 * step 0 starts an attempt; 1 follows the daemon started on a MiLink box; 2 follows a socket or
	 * ping that failed on a MiLink box, which then works over MiLink alone.
	 */
	private void connect(int connectId, int step, Device device) {
		synchronized (owner.lock) {
			if (DeviceConnectManager.isConnectStale(connectId, owner.connectId, owner.targetDevice)) {
				return;
			}
		}
		if (device.isMilinkDevice() && step == 0) {
			owner.milinkAdapter.open();
		} else if (device.isMilinkDevice() && step == 2) {
			owner.onConnectSuccess();
		} else {
			owner.connectStepOne(connectId, device, step == 1);
		}
	}
}
