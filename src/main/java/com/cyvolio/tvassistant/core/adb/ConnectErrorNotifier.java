/*
 * Runnable posted after ConnectTvTask is interrupted; if a listener is set, it reports FAIL for
 * the task's host with an empty device name.
 */
package com.cyvolio.tvassistant.core.adb;

class ConnectErrorNotifier implements Runnable {
    final ConnectTvTask parent;


    ConnectErrorNotifier(ConnectTvTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.controller.listener != null) {
            parent.controller.listener.onScanResult(parent.host, "", "FAIL", parent.tag, parent
                    .controller.tag);
        }
    }
}
