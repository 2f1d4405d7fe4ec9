/*
 * Click handler for a remote device row's button. It asks the list host to confirm removing the
 * binding at the stored position.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class RemoteDeviceClickListener implements View.OnClickListener
{
    final int position;
    final DeviceListAdapter2 adapter;

    RemoteDeviceClickListener( DeviceListAdapter2 adapter,  int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.host.showRemoveBindConfirm(this.position);
    }
}
