/*
 * Click handler for the retry button shown on a failed-connection row. It passes its stored row
 * holder and device to the adapter's connectDevice, which does nothing for a device that is
 * already connected.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.Device;

class ConnectButtonClickListener implements View.OnClickListener {

    final Device device;

    final DeviceViewHolder holder;

    final DeviceListAdapter adapter;

    ConnectButtonClickListener(DeviceListAdapter deviceListAdapter, DeviceViewHolder deviceViewHolder, Device device) {
        this.adapter = deviceListAdapter;
        this.holder = deviceViewHolder;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        this.adapter.connectDevice(this.holder, this.device);
    }
}
