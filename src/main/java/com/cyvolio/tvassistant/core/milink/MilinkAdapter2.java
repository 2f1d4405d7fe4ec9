/*
 * Reuses MilinkAdapter's connect, secret and call flow against one fixed address. connectAddress
 * stores the address and queues an app-list call, and targetIp points every call there. The first
 * outcome, whether a successful app list or any failure, becomes the single CheckMethodEvent.
 */
package com.cyvolio.tvassistant.core.milink;

import android.content.Context;

import com.cyvolio.tvassistant.core.event.CheckMethodEvent;
import com.cyvolio.tvassistant.core.milink.response.PackageInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Checks one address found by mDNS: a MiLink box there answers its app list, which also tells
 * whether the TV assistant daemon is installed. Posts one CheckMethodEvent.
 */
public class MilinkAdapter2 extends MilinkAdapter {
    static final String TVD_PACKAGE = "com.cyvolio.tvassistantdaemon";

    private volatile String address;
    private boolean checked = false;

    public MilinkAdapter2(Context context) {
        super(context);
    }

    public void connectAddress(String ip) {
        address = ip;
        refresh();
    }

    @Override
    String targetIp() {
        return address;
    }

    @Override
    void onConnected(String boxIp, int connCount) {
    }

    @Override
    void onDisconnected(String boxIp) {
        check(false, boxIp, false);
    }

    @Override
    void onInstalledApps(String boxIp, boolean success, List<PackageInfo> apps) {
        boolean hasTVS = false;
        if (apps != null) {
            for (PackageInfo app : apps) {
                // Scans the whole list; once the daemon's package is found, hasTVS stays true.
                hasTVS = hasTVS || TVD_PACKAGE.equals(app.getPkgName());
            }
        }
        check(success, boxIp, hasTVS);
    }

    private synchronized void check(boolean connected, String boxIp, boolean hasTVS) {
        // Only the first outcome posts; a later disconnect or reply is dropped.
        if (!checked) {
            checked = true;
            EventBus.getDefault().post(new CheckMethodEvent(connected, boxIp, hasTVS));
        }
    }
}
