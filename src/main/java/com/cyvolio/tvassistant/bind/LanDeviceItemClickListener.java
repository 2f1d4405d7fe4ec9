/*
 * Handles item clicks on the local-network device list, looking each one up by position in the
 * activity's devices list.
 */
package com.cyvolio.tvassistant.bind;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.tvassistant.core.scan.RemoteServer;

class LanDeviceItemClickListener implements AdapterView.OnItemClickListener {
    final LANRemoteDeviceListActivity activity;

    LanDeviceItemClickListener(LANRemoteDeviceListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The footer row's id is -1, so taps on the footer return here before any lookup in
        // devices.
        if (id == -1)
            return;
        RemoteServer server = activity.devices.get(position);
        if (server.sysInfo.isBindOk != 1) {
        }
    }
}
