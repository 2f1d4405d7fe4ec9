/*
 * Picks uninstall-finish messages out of socket response broadcasts. It posts each one, with its
 * connectId, to BoxAppManager's handler for onUninstallCompleted.
 */
package com.cyvolio.tvassistant.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.tvassistant.socket.io.messages.MessageType;
import com.cyvolio.tvassistant.socket.io.messages.data.DataUninstallResponse;

class UninstallResponseReceiver extends BroadcastReceiver {

    final BoxAppManager owner;

    UninstallResponseReceiver(BoxAppManager box) {
        this.owner = box;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.cyvolio.socket.responsedata".equals(intent.getAction())) {
            // A missing connectId extra reads as 0.
            int connectId = intent.getIntExtra("connectId", 0);
            MessageType type = (MessageType) intent.getSerializableExtra("type");
            // Other message types are ignored. The data extra may be null, and
            // onUninstallCompleted skips a null response.
            if (type == MessageType.UNINSTALL_FINISH_RESPONSE) {
                DataUninstallResponse mdr = (DataUninstallResponse) intent
                        .getSerializableExtra("data");
                owner.handler.post(new UninstallResponseRunnable(this, connectId, mdr));
            }
        }
    }

}
