/*
 * Wraps the core transport manager for one local UDTClient. Every channel and send call pairs the
 * local app ID with the remote client's IP, port and app ID, and events flow back to the
 * TransmitListener through a UDTTransmitCallback adapter.
 */
package com.xiaomi.milink.udt.api;

import android.content.Context;
import android.util.Log;

public class TransmitManager {

    private final com.xiaomi.milink.transmit.core.TransmitManager core;
    private final UDTTransmitCallback adapter;

    private final UDTClient appClient;
    private final TransmitListener listener;

    public TransmitManager(UDTClient client, Context context, TransmitListener listener) {
        this.appClient = client;
        this.listener = listener;
        adapter = new UDTTransmitCallback(listener);
        core = new com.xiaomi.milink.transmit.core.TransmitManager(adapter);
    }

    public int openChannel(UDTClient remoteClient, boolean isAppCtlChan) {
        // The return code from the core is passed through unchanged.
        return core.openConnection(appClient.getAppID(), remoteClient.getAppIP(),
                remoteClient.getAppPort(), remoteClient.getAppID(), isAppCtlChan);
    }

    public int sendData(UDTClient remoteClient, byte[] data) {
        return core.sendData(appClient.getAppID(), remoteClient.getAppIP(), remoteClient.getAppPort(),
                remoteClient.getAppID(), data);
    }

    public void start() {
        // Resets the core, then reports ready synchronously on the caller's thread.
        core.reset();

        if (listener != null) {
            listener.onTransmitReady();
            Log.i("TransmitManager", "TransmitManager is ready!");
        } else {
            Log.i("TransmitManager", "mTransmitListener is null");
        }
    }

    public int closeChannel(UDTClient remoteClient, boolean isAppCtlChan) {
        return core.closeConnection(appClient.getAppID(), remoteClient.getAppIP(),
                remoteClient.getAppPort(), remoteClient.getAppID(), isAppCtlChan);
    }

    public void stop() {
        // Releases all connections held by the core.
        core.releaseAll();
    }
}
