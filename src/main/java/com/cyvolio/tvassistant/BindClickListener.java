/*
 * Bind button handler for a discovered server row. It passes the server's bind key and the row
 * position to the list host's bindDeviceByCode.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.protocol.RemoteSysInfo;

class BindClickListener implements View.OnClickListener
{
    final int position;
    final RemoteSysInfo sysInfo;
    final DeviceListAdapter2 adapter;

    BindClickListener( DeviceListAdapter2 adapter,  RemoteSysInfo sysInfo,  int position)
    {
        this.adapter = adapter;
        this.sysInfo = sysInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        this.adapter.host.bindDeviceByCode(this.sysInfo.bindActiveKey, this.position);
    }
}
