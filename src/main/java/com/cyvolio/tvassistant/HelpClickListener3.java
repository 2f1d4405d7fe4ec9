/*
 * Opens the help screen from the scan help button, the connect help button and the tips area, and
 * reports each click as a stat event. When the selected device failed to connect and its title
 * matches a supported device with a non-empty helpPage, that page opens, titled with the device
 * name plus "帮助页面". In every other case the generic help starts with null arguments.
 */
package com.cyvolio.tvassistant;

import android.text.TextUtils;
import android.view.View;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.protocol.DeviceInfo;
import com.cyvolio.tvassistant.stat.StatEvents;

class HelpClickListener3 implements View.OnClickListener {
    final DeviceManagerPopupWindow owner;

    HelpClickListener3(DeviceManagerPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatEvents.reportClickDeviceHelp(owner.activity);
        if (null != owner.selectedDevice
                && owner.selectedDevice.state == Device.ConnectState.CONNECT_FAIL
                && owner.selectedDevice.title != null) {
            DeviceInfo supportDevice = owner.deviceManager
                    .findSupportDevice(owner.selectedDevice.title);
            if (null != supportDevice && !TextUtils.isEmpty(supportDevice.helpPage)) {
                HelpActivity.start(owner.activity, supportDevice.helpPage, supportDevice.deviceName
                        + "帮助页面");
                return;
            }
        }
        HelpActivity.start(owner.activity, null, null);
    }
}
