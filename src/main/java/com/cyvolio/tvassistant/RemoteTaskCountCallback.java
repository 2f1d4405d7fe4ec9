/*
 * Stores the downloaded and downloading counts from a remote task query on the device given at
 * construction, then redraws the controller's list so the row can show them.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

// 查询下载任务结果
class RemoteTaskCountCallback extends RemoteCallback {

    final RemoteDeviceListView controller;
    final XLRemoteDevice device;

    RemoteTaskCountCallback(RemoteDeviceListView controller, XLRemoteDevice device) {
        this.controller = controller;
        this.device = device;
    }

    @Override
    public boolean onResult(int retcode, String msg, int callbackID,
                            XLRC_REMOTETASK[] tasks, int total, int pageOffset,
                            int downloadedNum, int downloadingNum, int pageSize,
                            XLRemoteDevice device, Object obj) {
        // Writes to the captured device rather than the callback's device argument. The counts are
        // written whatever retcode is.
        this.device.getDeviceInfo().downloadedNum = downloadedNum;
        this.device.getDeviceInfo().downloadingNum = downloadingNum;
        controller.adapter.notifyDataSetChanged();
        return true;
    }

}
