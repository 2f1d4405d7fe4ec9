/*
 * Handles the reply to one remote-service probe. A RemoteSysInfo becomes a RemoteServer named
 * after its IP, typed by whether that IP is the Wi-Fi gateway, and added to the scanner's list.
 * The listener then receives a copy of the whole list.
 */
package com.cyvolio.tvassistant.core.scan;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.protocol.RemoteSysInfo;
import com.cyvolio.tvassistant.protocol.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class RemoteProbeCallback implements ResponseCallback {

	final RemoteServerScanner scanner;
	final RemoteProbe probe;

	RemoteProbeCallback(RemoteServerScanner scanner, RemoteProbe probe) {
		this.scanner = scanner;
		this.probe = probe;
	}

	@Override
	public void onResult(int error, Object response) {
		if (!probe.isCancelled()) {
			LogUtil.debug("<<<<<<<<<<探测远程服务：error =" + error + ",response="
					+ response);
			if (error == 0 && response != null
					&& response instanceof RemoteSysInfo) {

				RemoteSysInfo remoteInfo = (RemoteSysInfo) response;
				RemoteServer server = new RemoteServer();
				server.ip = probe.ip;
				server.name = probe.ip;
				server.sysInfo = remoteInfo;
				String gatewayAddress = scanner.getGatewayAddress();
				// Type 1 only when the gateway address is known and equals the probed IP; an
				// unknown gateway or any other address gives type 2.
				if (gatewayAddress != null
						&& gatewayAddress.equals(server.ip)) {
					server.type = 1;
				} else {
					server.type = 2;
				}
				List<RemoteServer> newServers = new ArrayList<RemoteServer>();
				// The add and the copy happen under the list's lock; the listener then runs
				// outside the lock with the snapshot.
				synchronized (scanner.servers) {
					scanner.servers.add(server);
					newServers.addAll(scanner.servers);
				}

				if (scanner.listener != null) {
					scanner.listener.onServersFound(newServers);
				}

			}
		}

	}

}
