/*
 * Runnable posted when ConnectTvTask hits an IOException; if a listener is set, it reports FAIL
 * for the task's host with an empty device name and both tags.
 */
package com.cyvolio.tvassistant.core.adb;

class ConnectFailureNotifier implements Runnable {
    final ConnectTvTask parent;


    ConnectFailureNotifier(ConnectTvTask parent) {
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
