/*
 * Posted by RemoteDeviceListView.initData after 2000 ms; tries the share banner, then the login
 * banner, each with its own conditions.
 */
package com.cyvolio.tvassistant;

class RemoteDeviceRefreshTask implements Runnable {
    final RemoteDeviceListView remoteDeviceListView;

    RemoteDeviceRefreshTask(RemoteDeviceListView remoteDeviceListView) {
        this.remoteDeviceListView = remoteDeviceListView;
    }

    @Override
    public void run() {
        this.remoteDeviceListView.showShareReward();
        this.remoteDeviceListView.showLoginReward();
    }
}
