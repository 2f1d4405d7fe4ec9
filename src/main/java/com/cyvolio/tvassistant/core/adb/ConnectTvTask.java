package com.cyvolio.tvassistant.core.adb;

import com.plugin.common.utils.files.IoUtils;
import com.cyvolio.tvassistant.core.adb.protocol.AdbConnection;

import java.io.IOException;
import java.net.Socket;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class ConnectTvTask implements Runnable {
    final AdbConnector controller;
    final String host;
    final String tag;


    ConnectTvTask(AdbConnector controller, String host, String tag) {
        this.controller = controller;
        this.host = host;
        this.tag = tag;
    }

    @Override
    public void run() {
        AdbConnector.log("--->>>--->>>---connect implementation--->>>--->>>---");
        try {
            // Any probe still pending for the same host is closed, so it does not stay open beside
            // the new active connection.
            AdbConnection con = controller.pendingConnections.get(host);
            if (con != null) {
                IoUtils.closeQuietly(con);
            }

            if (controller.connection != null) {
                // Asking again for the host that is already connected only reports OKAY, with this
                // task's tag, and keeps the existing connection.
                if (controller.listener != null && controller.connection != null && host.equals
                        (controller.connection.getIp()) && controller.connection.isConnected()) {
                    controller.listener.onScanResult(controller.connection.getIp(), controller
                            .connection.getDeviceName(), "OKAY", tag, controller.tag);
                    return;
                }

                // When switching hosts, the old streams belong to the closed connection, so their
                // PendingStream entries are closed and dropped with it.
                controller.connection.setStreamListener(null);
                controller.connection.close();
                Set<Map.Entry<Integer, PendingStream>> set = controller.pendingStreams.entrySet();
                Iterator<Map.Entry<Integer, PendingStream>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, PendingStream> next = iterator.next();
                    PendingStream pending = next.getValue();
                    if (pending != null && pending.stream != null) {
                        pending.stream.close();
                    }
                }
                controller.pendingStreams.clear();
                // Nulling the connection makes the check below create a fresh one.
                controller.connection = null;
            }

            // The socket is opened first; if create fails, the socket is closed and the
            // IOException is rethrown to the outer catch, which posts the failure notifier.
            Socket socket = new Socket(host, controller.getPort());
            if (controller.connection == null) {
                try {
                    controller.connection = AdbConnection.create(socket, controller.keyPair);
                } catch (IOException e) {
                    IoUtils.closeQuietly(socket);
                    throw e;
                }
            }

            // The listener is kept on the controller. closeAfter false keeps this connection open
            // after reporting, and requestName false reports at once with whatever name the
            // connection has.
            controller.connectionListener = new ConnectionListener(controller, controller
                    .connection, tag, false, false);
            controller.connection.setConnectionListener(controller.connectionListener);
            // Blocks for up to 90,000 ms. A successful connect is reported through the listener's
            // onConnected callback, not from here.
            controller.connection.waitForConnect(90 * 1000L);
        } catch (IOException e) {
            AdbConnector.log(e == null ? "IOException in connectTvImpl " : "IOException " + e
                    .getMessage());

            // ** a connection failed above
            controller.handler.post(new ConnectFailureNotifier(this));
        } catch (InterruptedException e) {
            AdbConnector.log(e == null ? "InterruptedException in connectTvImpl " : "InterruptedException " + e.getMessage());
            controller.handler.post(new ConnectErrorNotifier(this));
        }
    }


}
