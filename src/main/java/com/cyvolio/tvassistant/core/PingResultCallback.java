/*
 * Finishes the HTTP ping step of a connection attempt in DeviceConnectManager. On success it
 * copies the box's abilities, title and device id from the ping reply into the target device. It
 * then marks the box's server started and reports the connection as successful. On failure a
 * MiLink box is retried through the work handler's connect message. Any other box fails the
 * connection and has the trace log uploaded.
 */
package com.cyvolio.tvassistant.core;

import android.os.Message;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.httpdprotocol.PingResponse;
import com.cyvolio.tvassistant.protocol.ResponseCallback;

class PingResultCallback implements ResponseCallback {
    final DeviceConnectManager owner;
    final Device device;
    final int retryCount;

    PingResultCallback(DeviceConnectManager connectManager, Device d, int time) {
        this.owner = connectManager;
        this.device = d;
        this.retryCount = time;
    }

    @Override
    public void onResult(int errorCode, Object result) {
        if (errorCode == 0) {
            owner.timer.logLapTime("Ping time");

            // If the reply is not a PingResponse or no target device is set, the device is left
            // unchanged, but the connection still succeeds.
            if (result instanceof PingResponse && owner.targetDevice != null) {
                PingResponse pingResponse = (PingResponse) result;
                // Each ability counts as supported only when its field is exactly 1.
                owner.targetDevice.setControllerSupported(pingResponse.controllerSupport == 1);
                owner.targetDevice.setInstallSupported(pingResponse.installSupport == 1);
                // An empty title or device id keeps the value already held.
                if (!TextUtils.isEmpty(pingResponse.title)) {
                    owner.targetDevice.title = pingResponse.title;
                }
                if (!TextUtils.isEmpty(pingResponse.deviceId)) {
                    owner.targetDevice.deviceId = pingResponse.deviceId;
                }
                owner.targetDevice.setTvdServerStarted(true);

                LogUtil.log("Client:==>controllerSupported=" + owner.targetDevice.isControllerSupported()
                        + ", installSupported=" + owner.targetDevice.isInstallSupported());
            }

            owner.logInfo("+http:pass");
            owner.onConnectSuccess();

        } else {
            owner.logInfo("+http:fail");
            if (owner.targetDevice.isMilinkDevice()) {
                // Any pending connect message is removed first, so only this one stays queued. It
                // carries the current connect id and a copy of the device.
                owner.workHandler.removeMessages(R.id.msg_adbclient_connect);
                Message msg = owner.workHandler.obtainMessage(R.id.msg_adbclient_connect,
                        owner.connectId, 2, owner.copyCurrentDevice());
                msg.sendToTarget();
            } else {
                owner.onConnectFailed();

                owner.uploadLog(owner.trace);
            }
        }
    }

}
