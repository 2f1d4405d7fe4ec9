package com.cyvolio.tvassistant;

import android.app.Activity;
import android.view.View;


/**
 * Opens the remote download help page in HelpActivity titled 远程下载. The context must be an
 * Activity.
 */
class RemoteHelpClickListener implements View.OnClickListener {

    final RemoteDeviceListView remoteDeviceListView;

    RemoteHelpClickListener(RemoteDeviceListView remoteDeviceListView) {
        this.remoteDeviceListView = remoteDeviceListView;
    }

    @Override
    public void onClick(View view) {
        RemoteDeviceListView remoteDeviceListView = this.remoteDeviceListView;
        HelpActivity.start((Activity) remoteDeviceListView.context, "http://help.remote.example/help.html", "远程下载");
    }
}
