/*
 * Opens the remote download screen for a tapped device entry.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.remote.RemoteDownloadBaseActivity;

/**
* 远程设备列表项点击事件
*/
class RemoteDeviceItemClickListener implements AdapterView.OnItemClickListener {

    final RemoteDeviceListView controller;

    RemoteDeviceItemClickListener(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> viewGroup, View view, int position,
                            long aid) {
        // The row id, not the position, indexes controller.devices, so adapter ids must equal list
        // indices. An id of -1 and non-device entries are ignored. context must be a MainActivity.
        if (aid != -1) {
            if (controller.devices.get((int) aid) instanceof XLRemoteDevice) {
                XLRemoteDevice device = (XLRemoteDevice) controller.devices
                        .get((int)aid);
                MainActivity mainActivity = (MainActivity) controller.context;
                RemoteDownloadBaseActivity.start(device, mainActivity,false, 1);
            }
        }
    }
}
