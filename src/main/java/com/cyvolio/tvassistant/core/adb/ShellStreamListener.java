/*
 * StreamListener for a single shell stream that owns one PendingStream directly, instead of
 * looking it up by remote id. Data events post AppendDataTask to grow that buffer, and finish
 * events post StreamCompleteTask to join and report it. Because both go through the controller's
 * handler, the join runs after any appends posted before it.
 */
package com.cyvolio.tvassistant.core.adb;

import com.cyvolio.tvassistant.core.adb.protocol.AdbConnection;
import com.cyvolio.tvassistant.core.adb.protocol.AdbStream;
import com.cyvolio.tvassistant.core.adb.protocol.StreamListener;

class ShellStreamListener implements StreamListener {
    final AdbConnector controller;
    final String ip;
    final PendingStream pending;
    /**
     * When true, StreamCompleteTask also closes the connection after reporting.
     */
    final boolean closeAfter;
    final AdbConnection connection;

    final String tag;


    ShellStreamListener(AdbConnector controller, String ip, PendingStream pending, boolean
            closeAfter, AdbConnection conn, String tag) {
        this.controller = controller;
        this.ip = ip;
        this.pending = pending;
        this.closeAfter = closeAfter;
        this.connection = conn;
        this.tag = tag;
    }

    @Override
    public void onStart(AdbStream stream, byte[] bytes) {
        // ignore
    }


    /**
     * @param stream the stream just closed
     * @param bytes  unused now
     */
    @Override
    public void onFinish(AdbStream stream, byte[] bytes) {
        if (controller.handler != null) {
            // Without a handler the finish is dropped and no result is ever reported.
            controller.handler.post(new StreamCompleteTask(this,stream));
        }
    }

    @Override
    public void onData(AdbStream stream, byte[] data) {
        if (controller.handler != null) {
            // Without a handler the chunk is dropped and never reaches the buffer.
            controller.handler.post(new AppendDataTask(this,data));
        }
    }
}
