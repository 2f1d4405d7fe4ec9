/*
 * Runnable that drops the controller's active ADB connection without stopping the worker thread.
 * It detaches the stream listener, quietly closes the connection and each pending stream, clears
 * the pending map, and nulls the connection so a later ConnectTvTask builds a new one.
 */
package com.cyvolio.tvassistant.core.adb;

import com.plugin.common.utils.files.IoUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class DisconnectTask implements Runnable {
    final AdbConnector controller;


    DisconnectTask(AdbConnector controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AdbConnector.log("--->>>--->>>--->>>--->>>---disconnect current connection");
        if (controller.connection != null) {
            controller.connection.setStreamListener(null);
            // Quiet closes mean a failing close does not stop the stream cleanup below, unlike the
            // IOException path in CloseConnectionsTask.
            IoUtils.closeQuietly(controller.connection);

            Set<Map.Entry<Integer, PendingStream>> set = controller.pendingStreams.entrySet();
            Iterator<Map.Entry<Integer, PendingStream>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, PendingStream> next = iterator.next();
                PendingStream pending = next.getValue();
                if (pending != null && pending.stream != null) {
                    IoUtils.closeQuietly(pending.stream);
                }
            }
            controller.pendingStreams.clear();
            // With connection null, ShellOpenTask does nothing and PushFileTask reports FAIL.
            controller.connection = null;
        }
    }
}
