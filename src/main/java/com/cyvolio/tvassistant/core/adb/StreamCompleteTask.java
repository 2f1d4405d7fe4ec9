/*
 * Runnable posted when a shell stream finishes; it joins the listener's buffered chunks and
 * reports them. It drops the IP from pendingConnections and stops on a missing, empty or sync:
 * command. Otherwise it copies the chunks into one array sized by the running length, closes the
 * stream, and closes the connection too when closeAfter is set. The UTF-8 text is then passed to
 * onScanResult with OKAY.
 */
package com.cyvolio.tvassistant.core.adb;

import android.text.TextUtils;

import com.plugin.common.utils.files.IoUtils;
import com.cyvolio.tvassistant.core.adb.protocol.AdbStream;

import java.io.UnsupportedEncodingException;

class StreamCompleteTask implements Runnable {
    final ShellStreamListener outer;
    final AdbStream stream;


    StreamCompleteTask(ShellStreamListener outer, AdbStream stream) {
        this.outer = outer;
        this.stream = stream;
    }

    @Override
    public void run() {
        // The removal happens before the command checks, so it applies even to sync: or missing
        // pending entries.
        outer.controller.pendingConnections.remove(outer.ip);
        if (outer.pending == null || TextUtils.isEmpty(outer.pending.command) || outer.pending
                .command.startsWith("sync:")) {
            return;
        }

        // ** join buffer data
        byte[] buffer = new byte[outer.pending.length];
        int offset = 0;
        // Chunks are copied in arrival order. For example, chunks of 3 and 5 bytes fill offsets
        // 0-2 and 3-7 of an 8-byte array, which needs length to equal the chunk total.
        for (byte[] chunk : outer.pending.chunks) {
            System.arraycopy(chunk, 0, buffer, offset, chunk.length);
            offset += chunk.length;
        }

        IoUtils.closeQuietly(stream);
        if (outer.closeAfter) {
            IoUtils.closeQuietly(outer.connection);
        }

        if (outer.controller.listener != null) {
            String output = "";
            try {
                // Zero bytes give an empty string, and a decoding exception also leaves the output
                // empty.
                output = outer.pending.length > 0 ? new String(buffer, "UTF-8") : "";
            } catch (UnsupportedEncodingException e) {
                // ignore
            }

            // The output text goes in the device-name argument, and the status is OKAY whenever
            // this point is reached.
            outer.controller.listener.onScanResult(outer.ip, output, "OKAY", outer.tag,
                    outer.controller.tag);
        }
    }
}
