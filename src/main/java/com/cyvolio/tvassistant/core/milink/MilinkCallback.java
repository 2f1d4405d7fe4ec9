/*
 * Passes the AppManager's events on to the MilinkAdapter. A reply goes to its onResult, and a new
 * connection sets its connected flag. A removed connection calls onConnectionLost only if that
 * flag was set, so a removal before any connection was created is ignored.
 */
package com.cyvolio.tvassistant.core.milink;

import com.xiaomi.milink.udt.api.AppManager;
import com.xiaomi.udtparse.channel.datamodel.UDTResult;

import java.net.InetAddress;

/**
 * Hands the AppManager's connection changes and replies to the adapter.
 */
class MilinkCallback implements AppManager.AppManagerListener {
    final MilinkAdapter owner;

    MilinkCallback(MilinkAdapter owner) {
        this.owner = owner;
    }

    /**
     * Readiness needs no action here; only replies and connection changes reach the adapter.
     */
    @Override
    public void onAppManagerReady() {
    }

    @Override
    public void onReceivedUDTResult(InetAddress ip, UDTResult udt) {
        owner.onResult(udt);
    }

    @Override
    public void onConnectionCreated(InetAddress ip) {
        owner.connected = true;
    }

    @Override
    public void onConnectionRemoved(InetAddress ip) {
        if (owner.connected) {
            owner.onConnectionLost();
        }
    }
}
