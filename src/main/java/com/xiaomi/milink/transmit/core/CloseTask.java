/*
 * Runs on a TcpDataSender's looper thread after close(): detaches the connection callback, quits
 * the looper and drops the handler.
 */
package com.xiaomi.milink.transmit.core;

class CloseTask
        implements Runnable {
    final TcpDataSender sender;

    CloseTask(TcpDataSender paramUDTTCPDataSender) {
        this.sender = paramUDTTCPDataSender;
    }

    @Override
    public void run() {
        this.sender.callback = null;
        this.sender.handler.getLooper().quit();
        this.sender.handler = null;
    }
}
