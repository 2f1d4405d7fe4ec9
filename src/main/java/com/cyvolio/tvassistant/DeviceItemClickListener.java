/*
 * Click handler for a whole device row. Like the retry button's listener, it forwards the row
 * holder and device to the adapter's connectDevice, which acts only when the device is not already
 * connected.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.Device;

class DeviceItemClickListener implements View.OnClickListener {

    final Device device;

    final DeviceViewHolder holder;

    final DeviceListAdapter adapter;

    DeviceItemClickListener(DeviceListAdapter deviceListAdapter, DeviceViewHolder deviceViewHolder, Device device) {
        this.adapter = deviceListAdapter;
        this.holder = deviceViewHolder;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        this.adapter.connectDevice(this.holder, this.device);
    }
}
