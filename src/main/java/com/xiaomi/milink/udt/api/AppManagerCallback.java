/*
 * Receives transport events for AppManager and turns them into flag updates and listener calls.
 * Channel open and close events change controlConnected or dataConnected only when the remote IP
 * equals the IP of the manager's current client. The listener hears onConnectionCreated when both
 * flags are set after an open, and onConnectionRemoved when both are clear after a close. Received
 * bytes are parsed by the manager's UDTParseManager and passed on with the sender's address.
 */
package com.xiaomi.milink.udt.api;

import android.util.Log;

import com.xiaomi.udtparse.channel.datamodel.UDTResult;

import java.net.InetAddress;

class AppManagerCallback implements TransmitListener {
    final AppManager manager;

    AppManagerCallback(AppManager manager) {
        this.manager = manager;
    }

    /**
     * The flag is set before the listener is told, so a listener that calls createConnection from
     * onAppManagerReady passes its transmitReady check.
     */
    @Override
    public void onTransmitReady() {
        manager.transmitReady.set(true);
        if (manager.listener != null) {
            manager.listener.onAppManagerReady();
        }
    }

    @Override
    public void onClientAttached(UDTClient remoteClient) {
    }

    @Override
    public void onClientDetached(UDTClient remoteClient) {
    }

    /**
     * manager.client is dereferenced with no null check, so channel events are expected only after
     * createConnection has set it.
     */
    @Override
    public void onChannelClosed(UDTClient remoteClient, boolean isAppCtlChan) {
        InetAddress ip = null;
        try {
            ip = InetAddress.getByAddress(manager.intToBytes(remoteClient.getAppIP()));
        } catch (Exception e) {
            Log.e(AppManager.TAG, "Exception: " + e.toString());
        }

        // Any event that is not for the control channel counts as a data-channel event for the
        // matching IP.
        if (isAppCtlChan && remoteClient.getAppIP() == manager.client.getAppIP()) {
            manager.controlConnected.set(false);
        } else {
            if (remoteClient.getAppIP() == manager.client.getAppIP()) {
                manager.dataConnected.set(false);
            }
        }

        // Fires only after the second channel closes; closing one channel alone reports nothing.
        if (manager.listener != null && (remoteClient.getAppIP() == manager.client.getAppIP())
                && (!manager.controlConnected.get()) && (!manager.dataConnected.get())) {
            manager.listener.onConnectionRemoved(ip);
        }
    }

    @Override
    public void onChannelOpened(UDTClient remoteClient, boolean isAppCtlChan) {
        InetAddress ip = null;
        try {
            ip = InetAddress.getByAddress(manager.intToBytes(remoteClient.getAppIP()));
        } catch (Exception e) {
            Log.e(AppManager.TAG, "Exception: " + e.toString());
        }

        if (isAppCtlChan && remoteClient.getAppIP() == manager.client.getAppIP()) {
            manager.controlConnected.set(true);
        } else {
            if (remoteClient.getAppIP() == manager.client.getAppIP()) {
                manager.dataConnected.set(true);
            }
        }

        // Fires only once both channels are open for the current target, whatever order they open
        // in.
        if (manager.listener != null && remoteClient.getAppIP() == manager.client.getAppIP()
                && manager.controlConnected.get() && manager.dataConnected.get()) {
            manager.listener.onConnectionCreated(ip);
        }
    }

    @Override
    public void onControlReceived(UDTClient remoteClient, byte[] data, int size) {
        // udtResult is null when parsing fails, and then the listener is not called.
        UDTResult udtResult = manager.resultParser.parseData(data);

        InetAddress ip = null;
        try {
            ip = InetAddress.getByAddress(manager.intToBytes(remoteClient.getAppIP()));
        } catch (Exception e) {
            Log.e(AppManager.TAG, "Exception: " + e.toString());
        }

        if (manager.listener != null && udtResult != null) {
            manager.listener.onReceivedUDTResult(ip, udtResult);
        } else if (udtResult != null) {
            Log.e(AppManager.TAG, "AppManagerListener is null");
        } else {
            Log.e(AppManager.TAG, "Parse failed");
        }
    }

    @Override
    public void onDataReceived(UDTClient remoteClient, byte[] data, int size) {
        UDTResult udtResult = manager.resultParser.parseCtrl(data);

        InetAddress ip = null;
        try {
            ip = InetAddress.getByAddress(manager.intToBytes(remoteClient.getAppIP()));
        } catch (Exception e) {
            Log.e(AppManager.TAG, "Exception: " + e.toString());
        }

        if (manager.listener != null && udtResult != null) {
            manager.listener.onReceivedUDTResult(ip, udtResult);
        } else if (udtResult != null) {
            Log.e(AppManager.TAG, "AppManagerListener is null");
        } else {
            Log.e(AppManager.TAG, "Parse failed");
        }
    }

    @Override
    public void onDataSent(UDTClient client, byte[] sendData, int length) {
    }
}
