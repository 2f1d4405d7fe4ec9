/*
 * Runnable posted by ConnectionListener.onDisconnected. It reports FAIL only when the controller
 * has a current connection whose IP differs from the disconnected one, then closes the listener's
 * connection if closeAfter is set.
 */
package com.cyvolio.tvassistant.core.adb;

import com.plugin.common.utils.files.IoUtils;

class ConnectFailedTask implements Runnable {
    final ConnectionListener owner;
    final String ip;


    ConnectFailedTask(ConnectionListener owner, String ip) {
        this.owner = owner;
        this.ip = ip;
    }

    @Override
    public void run() {
        // A disconnect of the current connection's own IP, or one that arrives while there is no
        // current connection, is not reported here.
        if (owner.controller.listener != null && owner.controller.connection != null && owner
                .controller.connection.getIp() != null && !owner.controller.connection.getIp()
                .equals(ip)) {
            owner.controller.listener.onScanResult(ip, owner.connection.getDeviceName(), "FAIL",
                    owner.tag, owner.controller.tag);
        }

        if (owner.closeAfter) {
            IoUtils.closeQuietly(owner.connection);
        }
    }
}
