/*
 * Runnable that runs one shell command on the controller's active connection by opening a "shell:"
 * stream and registering a PendingStream for it. The output is gathered later by the data listener
 * and is not returned here. With no connection the task does nothing, and with a disconnected one
 * it reports a FAIL scan result for that connection's IP. A failure while opening leads to a FAIL
 * onOutput for the command, while success returns without notifying anyone.
 */
package com.cyvolio.tvassistant.core.adb;

import android.util.Log;

import com.cyvolio.downloadprovider.util.TimeUtil;
import com.cyvolio.tvassistant.core.adb.protocol.AdbStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

class ShellOpenTask implements Runnable {
    final AdbConnector controller;
    final String command;
    final String tag;


    ShellOpenTask(AdbConnector controller, String command, String tag) {
        this.controller = controller;
        this.command = command;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Error-level timestamps bracket the open call; the end mark is logged only when opening
        // succeeds.
        Log.e("controller", "start:" + TimeUtil.currentTime());
        if (controller.connection != null) {
            if (!controller.connection.isConnected()) {
                if (controller.listener != null) {
                    // An empty tag is sent here instead of this task's tag, while the controller's
                    // tag is still passed.
                    controller.listener.onScanResult(controller.connection.getIp(), "", "FAIL", "",
                            controller.tag);
                }
            } else {
                try {
                    AdbStream stream = controller.connection.open("shell:" + command);
                    Log.e("controller", "end:" + TimeUtil.currentTime());
                    // Keyed by remote stream id, which DataReceivedTask uses to find where output
                    // chunks belong.
                    controller.pendingStreams.put(stream.getRemoteId(),
                            new PendingStream(stream, "shell:" + command, tag));
                    AdbConnector.log("New ADB Stream Opened: " + stream.getRemoteId());
                    // Returning skips the FAIL report below, which every one of the catches falls
                    // through to.
                    return;
                } catch (UnsupportedEncodingException e) {
                    AdbConnector.log("UnsupportedEncodingException: " +
                            ((e == null) ? "null" : e.getMessage()));
                } catch (IOException e) {
                    AdbConnector.log("IOException" + ((e == null) ? "null" : e.getMessage()));
                } catch (InterruptedException e) {
                    AdbConnector.log("InterruptedException" + ((e == null) ? "null" : e.getMessage
                            ()));
                } catch (IllegalStateException e) {
                    AdbConnector.log(e.getMessage() + ((e == null) ? "null" : e.getMessage()));
                }

                // The command is reported with its "shell:" prefix, the same string stored as the
                // PendingStream command.
                if (controller.listener != null) {
                    controller.listener.onOutput("shell:" + command, "FAIL", tag);
                }
            }
        }
    }
}
