package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.core.httpdprotocol.AppListRequest;

/**
 * Sends one app list request. connectId holds the connect id at refresh time, so a reply for an
 * older connection is discarded.
 */
public class AppListFetcher implements Runnable {

    public Device device;
    public int connectId;

    final BoxAppManager owner;

    public AppListFetcher(BoxAppManager owner) {
        this.owner = owner;
    }

    private void fetchApps(Device device) {
        AppListRequest request = new AppListRequest();
        request.url = "http://" + device.ip;
        request.port = PortConfig.getPrimaryPort();
        // Sends the last stored sync time, which is 0 right after bind().
        request.lastSyncTime = owner.lastSyncTime;
        request.callback = new AppListCallback(this);
        RequestDispatcher.getInstance().execute(request);
    }

    @Override
    public void run() {
        fetchApps(device);
    }

}
