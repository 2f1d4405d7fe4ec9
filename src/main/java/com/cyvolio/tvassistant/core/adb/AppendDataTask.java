/*
 * Runnable posted by ShellStreamListener.onData that appends one non-empty received chunk to that
 * listener's PendingStream and adds its size to the running length.
 */
package com.cyvolio.tvassistant.core.adb;

class AppendDataTask implements Runnable {
    final ShellStreamListener outer;
    final byte[] data;


    AppendDataTask(ShellStreamListener outer, byte[] data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void run() {
        if (data != null && data.length > 0) {
            outer.pending.length += data.length;
            outer.pending.chunks.add(data);
        }
    }
}
