/*
 * Applies remote-control results to the controller's device list. A device list response replaces
 * the remote devices, and an unbind response removes one device. Each change re-sorts the list and
 * redraws the adapter.
 */
package com.cyvolio.tvassistant;

import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.stat.StatEvents;

// 请求设备列表
class RemoteDeviceListCallback extends RemoteCallback {

    final RemoteDeviceListView controller;
    RemoteDeviceListCallback(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    /**
     * The refresh button is reset first, for every outcome. obj is cast to String as the
     * statistics source, so callers must pass a String or null. Returns false, leaving the list as
     * it was, unless the code is 1005, or 0 with devices present.
     */
    @Override
    public boolean onResult(int retcode, String msg, int callbackID,
                            int count, XLRemoteDevice[] devices, Object obj) {
        boolean sucess = false;
        controller.resetRefreshButton();
        // 1005 is handled as an empty result: remote devices are removed and zero devices are
        // reported.
        if (1005 == retcode) {
            controller.removeRemoteDevices();
            controller.sortDevices();
            controller.adapter.notifyDataSetChanged();
            StatEvents.reportGetDlDeviceList(controller.context, (String) obj, 0, null, null);
            sucess = true;
        } else if (retcode == 0 && devices != null && devices.length > 0) {
            // Each entry is followed by ", ", so two devices of types 1 and 2 give "1, 2, ". Empty
            // names are reported with a fixed placeholder.
            String devids = "";
            String names = "";
            for (XLRemoteDevice device : devices) {
                devids += device.getDeviceInfo().type + ", ";
                names += (TextUtils.isEmpty(device.getDeviceInfo().name) ? "未知设备" : device.getDeviceInfo().name) + ", ";
            }
            StatEvents.reportGetDlDeviceList(controller.context, (String) obj, devices.length, devids, names);
            // Existing remote devices are removed first, then the response's devices are appended
            // in response order before sorting.
            controller.removeRemoteDevices();
            for (XLRemoteDevice item : devices) {
                controller.devices.add(item);
            }
            controller.sortDevices();
            controller.adapter.notifyDataSetChanged();
            controller.refreshDeviceTaskLists();
            sucess = true;
        }
        return sucess;
    }

    @Override
    public boolean onResult(int retcode, String msg, int callbackID,
                            XLRemoteDevice remoteDevice, Object obj) {
        boolean result = false;

        // 单设备解绑结果回调
        if (retcode == 0) {
            // 解绑成功
            ToastUtil.show(controller.context, "解绑成功");
            // Removal relies on remoteDevice matching a list element by equals. A non-zero code
            // leaves the list unchanged and returns false.
            controller.devices.remove(remoteDevice);
            controller.sortDevices();
            controller.adapter.notifyDataSetChanged();
            result = true;
        }
        return result;
    }
}
