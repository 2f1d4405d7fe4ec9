/*
 * Reopens the client socket to the manager's current target device, under the connect id captured
 * when the task was built.
 */
package com.cyvolio.tvassistant.core;

class ConnectRetryTask implements Runnable {

	final DeviceConnectManager owner;
	final int connectId;

	ConnectRetryTask(DeviceConnectManager man, int id) {
		this.owner = man;
		this.connectId = id;
	}

	@Override
	public void run() {
		owner.startClientSocket(connectId, owner.targetDevice);
	}
}
