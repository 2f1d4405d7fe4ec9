/*
 * Handles the list screen's refresh button and the footer's scan and code-entry options.
 */
package com.cyvolio.tvassistant.bind;

import android.view.View;

import com.cyvolio.tvassistant.R;
import com.zbar.lib.CaptureActivity;

class LanDeviceClickListener implements View.OnClickListener {
    final LANRemoteDeviceListActivity activity;

    LanDeviceClickListener(LANRemoteDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View source) {
        switch (source.getId()) {
            //刷新按钮
            case R.id.refresh: {
                // Refresh only registers the activity with the probe singleton again; list changes
                // still arrive through the listener callbacks.
                LANRemoteServerProbe.getInstance().addListener(activity);
                break;
            }
            //扫码绑定
            case R.id.type_scan_qrcode: {
                CaptureActivity.start(activity);
                break;
            }
            //输入码绑定
            case R.id.type_input_devcode: {
                // The input_devcode tag becomes the code-entry screen's fromSource and is sent
                // with its bind stats.
                BindDeviceActivity.start(activity, null, "input_devcode");
                break;
            }
        }
    }
}
