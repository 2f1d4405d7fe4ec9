/*
 * Main-looper handler for the probe's queued messages. MSG_UPDATE hands the message object to
 * updateDevices, MSG_STOP calls stop, and other codes are ignored.
 */
package com.cyvolio.tvassistant.bind;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class ProbeHandler extends Handler {
    final LANRemoteServerProbe probe;

    ProbeHandler(LANRemoteServerProbe probe, Looper looper) {
        super(looper);
        this.probe = probe;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case LANRemoteServerProbe.MSG_UPDATE:
                // Unchecked cast; updateDevices returns early on a null list.
                probe.updateDevices((List)message.obj);
                break;
            case LANRemoteServerProbe.MSG_STOP:
                probe.stop();
                break;
            default:
                break;
        }
    }
}
