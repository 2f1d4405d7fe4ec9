/*
 * Runnable posted by ConnectionListener.onConnected that turns a successful handshake into a scan
 * result. When the connection is the controller's active one, stream events are routed to the
 * controller's tvListener. If no name is required, OKAY or FAIL is reported at once. Otherwise the
 * report waits until a device name is known, and until then the controller is asked to open a
 * getDeviceName request on that connection. Connections flagged closeAfter are closed once
 * reported.
 */
package com.cyvolio.tvassistant.core.adb;

import android.text.TextUtils;

import com.plugin.common.utils.files.IoUtils;

class ConnectSuccessTask implements Runnable {
    final ConnectionListener owner;
    final String ip;


    ConnectSuccessTask(ConnectionListener owner, String ip) {
        this.owner = owner;
        this.ip = ip;
    }

    @Override
    public void run() {
        // Nothing happens without a listener, or when ip does not match the connection this
        // listener was built for.
        if (owner.controller.listener != null && owner.connection != null && ip.equals(owner
                .connection.getIp())) {
            if (owner.connection.isConnected()) {
                // Probe connections created by ConnectTask are never assigned to
                // controller.connection, so only a connection made by ConnectTvTask passes this
                // identity check.
                if (owner.connection == owner.controller.connection) {
                    owner.connection.setStreamListener(owner.controller.tvListener);
                }
            }

            if (!owner.requireName) {
                AdbConnector.log("Notify The Listener >>>>>>>>>>>>>> NAME IS == " + owner
                        .connection.getDeviceName());
                // Drops the entry that ConnectTask stored for this host once the handshake has
                // finished.
                owner.controller.pendingConnections.remove(ip);
                owner.controller.listener.onScanResult(owner.connection.getIp(), owner.connection
                        .getDeviceName(), owner.connection.isConnected() ? "OKAY" : "FAIL", owner
                        .tag, owner.controller.tag);

                if (owner.closeAfter) {
                    IoUtils.closeQuietly(owner.connection);
                }
            } else {
                // ** no device name known yet, so request it
                AdbConnector.log("Notify The Listener The NAme>>>>>>>>>>>>>> " + owner.connection
                        .getDeviceName());
                final String NAME = "getDeviceName";
                // A name already known on the connection is reported directly, without issuing a
                // request.
                if (!TextUtils.isEmpty(owner.connection.getDeviceName())) {
                    owner.controller.listener.onScanResult(owner.connection.getIp(), owner
                            .connection.getDeviceName(), owner.connection.isConnected() ? "OKAY"
                            : "FAIL", owner.tag, owner.controller.tag);

                    if (owner.closeAfter) {
                        IoUtils.closeQuietly(owner.connection);
                    }
                } else {
                    // closeAfter is passed on rather than applied here, because the connection is
                    // still needed to send the name request.
                    owner.controller.open(owner.connection, NAME, owner.closeAfter);
                }
            }
        }
    }
}
