/*
 * Receives the reply to a device-list query and stores a fresh copy in the popup's deviceList. It
 * also stores the scanning flag. A null result leaves both the list and the flag as they were, and
 * the log line prints the owner's list in either case.
 */
package com.cyvolio.tvassistant;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceSearchCallback;

import java.util.ArrayList;

class DeviceListListener implements DeviceSearchCallback {
    final DeviceManagerPopupWindow owner;

    DeviceListListener(DeviceManagerPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onSearchResult(boolean isScanning, ArrayList<Device> newDeviceList) {
        if (null != newDeviceList) {
            // The lock is held only while copying, and it only keeps out writers that lock the
            // same list object.
            synchronized (newDeviceList) {
                owner.scanning = isScanning;
                owner.deviceList = new ArrayList<Device>();
                owner.deviceList.addAll(newDeviceList);
            }
        }
        LogUtil.log("mDeviceList = " + owner.deviceList);
    }
}
