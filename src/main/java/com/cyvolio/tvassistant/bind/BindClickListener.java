/*
 * Click handler for an unbound row's button. It passes the bindActiveKey of the row's
 * RemoteSysInfo to bindDevice on the adapter's activity.
 */
package com.cyvolio.tvassistant.bind;

import android.view.View;

import com.cyvolio.tvassistant.protocol.RemoteSysInfo;

class BindClickListener implements View.OnClickListener {
    final RemoteDeviceAdapter adapter;
    final RemoteSysInfo info;

    BindClickListener(RemoteDeviceAdapter remoteDeviceAdapter, RemoteSysInfo remoteSysInfo) {
        adapter = remoteDeviceAdapter;
        info = remoteSysInfo;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.bindDevice(info.bindActiveKey);
    }
}
