/*
 * AdbConnectionListener that hands connection events to the controller's handler. onConnected
 * posts ConnectSuccessTask, and onDisconnected first drops the IP from pendingConnections and then
 * posts ConnectFailedTask. Those tasks read the tag, connection and flags carried here when they
 * run.
 */
package com.cyvolio.tvassistant.core.adb;

import com.cyvolio.tvassistant.core.adb.protocol.AdbConnection;
import com.cyvolio.tvassistant.core.adb.protocol.AdbConnectionListener;

class ConnectionListener implements AdbConnectionListener {
    final AdbConnector controller;

    String tag;
    AdbConnection connection;
    /**
     * When true, the posted tasks close the connection after reporting its result.
     */
    boolean closeAfter;
    /**
     * When true, success is reported only once a device name is known; set from the constructor's
     * requestName argument.
     */
    boolean requireName;


    public ConnectionListener(AdbConnector controller, AdbConnection connection, String tag,
            boolean closeAfter, boolean requestName) {
        this.controller = controller;
        this.tag = tag;
        this.connection = connection;
        this.closeAfter = closeAfter;
        this.requireName = requestName;
    }


    /**
     * adb connect succeeded default option
     *
     * @param ip device ip
     */
    @Override
    public void onConnected(String ip) {
        AdbConnector.log("connect---> ip: " + ip + ", succeed");
        // With no handler the event is dropped and nothing is reported.
        if (controller.handler != null) {
            controller.handler.post(new ConnectSuccessTask(this, ip));
        }
    }

    /**
     * adb connect failed default option
     *
     * @param ip device ip
     */
    @Override
    public void onDisconnected(String ip) {
        // Removed on the callback's own thread, before the posted task runs.
        controller.pendingConnections.remove(ip);
        if (controller.handler != null) {
            controller.handler.post(new ConnectFailedTask(this, ip));
        }
    }
}
