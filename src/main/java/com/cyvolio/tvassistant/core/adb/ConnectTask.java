/*
 * Runnable that probes one host for ADB without touching the controller's active connection. It
 * opens a socket to the controller's port, builds an AdbConnection with the controller's key pair,
 * and attaches a ConnectionListener with closeAfter and requireName both true. Success is then
 * reported through ConnectSuccessTask, and the probe is closed afterward. If the connection is not
 * up yet, the task blocks for the handshake and records the connection in pendingConnections;
 * failures in that wait report FAIL directly from this method.
 */
package com.cyvolio.tvassistant.core.adb;

import com.cyvolio.tvassistant.core.adb.protocol.AdbConnection;
import com.plugin.common.utils.files.IoUtils;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

class ConnectTask implements Runnable {
    final AdbConnector controller;
    final String host;
    final String tag;


    ConnectTask(AdbConnector controller, String host, String tag) {
        this.controller = controller;
        this.host = host;
        this.tag = tag;
    }

    @Override
    public void run() {
        AdbConnection connection = null;
        Socket socket = null;
        try {
            socket = new Socket(host, controller.getPort());
            connection = AdbConnection.create(socket, controller.keyPair);
        } catch (UnknownHostException e) {
            // An unknown host leaves connection null, so the task ends without any FAIL report.
            AdbConnector.log("UnknownHostException >>> ");
        } catch (IOException e) {
            AdbConnector.log("IOException >>>");
            IoUtils.closeQuietly(socket);
        }

        // If create failed with an IOException the socket is already closed and connection is
        // null, so nothing further runs.
        if (connection != null) {
            ConnectionListener listener = new ConnectionListener(controller, connection, tag, true,
                    true);
            connection.setConnectionListener(listener);
            // A connection whose handshake already finished during create is never added to
            // pendingConnections.
            if (!connection.isConnected()) {
                try {
                    // 90 * 1000L is 90,000 ms. The connection is stored only after this wait
                    // returns normally, so an IOException or interruption skips the put.
                    connection.waitForConnect(90 * 1000L);
                    controller.pendingConnections.put(host, connection);
                } catch (IOException e) {
                    IoUtils.closeQuietly(socket);
                    if (controller.listener != null) {
                        controller.listener.onScanResult(host, "", "FAIL", tag, controller.tag);
                    }
                } catch (InterruptedException e) {
                    IoUtils.closeQuietly(socket);
                    if (controller.listener != null) {
                        controller.listener.onScanResult(host, "", "FAIL", tag, controller.tag);
                    }
                }
            }
        }
    }
}
