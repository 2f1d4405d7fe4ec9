/*
 * Runnable that tears down the controller's ADB connection and ends its worker thread. It detaches
 * the stream listener, closes the connection, closes the stream of each pending entry that has
 * one, and empties the pending map. It then drops all queued handler work and quits the
 * HandlerThread.
 */
package com.cyvolio.tvassistant.core.adb;

import android.os.HandlerThread;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class CloseConnectionsTask implements Runnable {
    final AdbConnector controller;
    final HandlerThread thread;


    CloseConnectionsTask(AdbConnector adbConnector, HandlerThread worker) {
        this.controller = adbConnector;
        this.thread = worker;
    }

    @Override
    public void run() {
        if (controller.connection != null) {
            try {
                // An IOException from any close in this block skips the rest of it, but the
                // handler and thread cleanup after the block still run.
                controller.connection.setStreamListener(null);
                controller.connection.close();
                Set<Map.Entry<Integer, PendingStream>> set = controller.pendingStreams.entrySet();
                Iterator<Map.Entry<Integer, PendingStream>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, PendingStream> next = iterator.next();
                    PendingStream pending = next.getValue();
                    if (pending != null && pending.stream != null) {
                        pending.stream.close();
                    }
                }
                controller.pendingStreams.clear();
            } catch (IOException e) {
                // ignore
            }
        }

        // Passing null removes all queued callbacks and messages, so no task posted earlier runs
        // against the closed connection before the thread quits.
        controller.handler.removeCallbacksAndMessages(null);
        thread.quit();
    }
}
