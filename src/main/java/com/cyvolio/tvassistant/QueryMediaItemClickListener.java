/*
 * Asks the connected device to play the tapped media file: a PlayRequestTask with the device IP, 0
 * and the file's path goes to the RequestDispatcher.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.testcling.PlayRequestTask;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.socket.io.messages.data.FileInfo;

class QueryMediaItemClickListener implements AdapterView.OnItemClickListener {

    final QueryMediaActivity activity;

    QueryMediaItemClickListener(QueryMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Device device = DeviceConnectManager.getInstance().getCurrentDevice();
        // Taps are dropped when there is no current device or when it is not in the CONNECTED
        // state.
        if (device != null && (device.state == Device.ConnectState.CONNECTED)) {

            FileInfo file = (FileInfo) activity.adapter.getItem(position);
            RequestDispatcher.getInstance().submit(new PlayRequestTask(device.ip, 0, file.getPath()));
        }
    }
}
