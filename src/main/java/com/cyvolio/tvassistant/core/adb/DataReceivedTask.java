/*
 * Runnable posted by DataListener.onData. It appends one chunk of shell output to the
 * PendingStream registered under the stream's remote id and grows that entry's running byte count,
 * so StreamCompleteTask can later size a single array for the joined output.
 */
package com.cyvolio.tvassistant.core.adb;

import android.text.TextUtils;

import com.cyvolio.tvassistant.core.adb.protocol.AdbStream;

class DataReceivedTask implements Runnable {
    final DataListener listener;
    final AdbStream stream;
    final byte[] data;


    DataReceivedTask(DataListener listener, AdbStream stream, byte[] data) {
        this.listener = listener;
        this.stream = stream;
        this.data = data;
    }

    @Override
    public void run() {
        // Looked up by the remote id registered in ShellOpenTask; unknown streams and sync: streams
        // are not buffered.
        PendingStream pending = listener.controller.pendingStreams.get(stream.getRemoteId());
        if (pending != null && !TextUtils.isEmpty(pending.command) && !pending.command.startsWith
                ("sync:")) {
            AdbConnector.log(">>>>> The CMD is : " + pending.command);
            AdbConnector.log(">>>>> data read == remoteID=" + stream.getRemoteId() + ", " +
                    "response: " + new String(data));
            // Empty chunks are skipped, which keeps length equal to the sum of the stored chunk
            // sizes.
            if (data != null && data.length > 0) {
                pending.length += data.length;
                pending.chunks.add(data);
            }
        }
    }
}
