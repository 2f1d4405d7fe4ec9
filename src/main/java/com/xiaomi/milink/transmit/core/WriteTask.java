/*
 * Writes one DataPacket to the TcpDataSender's channel on the sender's looper thread, chunk by
 * chunk, each chunk as its header and then its payload slice. The loop ends when the packet has no
 * more chunks, the sender stops running, or pause() sets paused, and each of these endings calls
 * the connection's notifyClosed. A write failure clears running. On the next pass, if the sender
 * is not yet closed, it is either handed to the connection's removeDataSender or, with no
 * connection set, closed directly.
 */
package com.xiaomi.milink.transmit.core;

import java.nio.ByteBuffer;

class WriteTask
implements Runnable
{

/**
 * Tcp数据发送任务
 */

	 final TcpDataSender sender;
    private final DataPacket buffer;

    WriteTask(TcpDataSender paramUDTTCPDataSender, DataPacket paramUDTBuffer) {
        this.sender = paramUDTTCPDataSender;
        this.buffer = paramUDTBuffer;
    }

    @Override
    public void run() {
        // Cleared at the start of every task, so a pause() stops only the task running when it is
        // called.
        this.sender.paused.set(false);
        while (true) {
            if (!this.sender.running.get() || this.sender.paused.get() || !this.buffer.nextChunk()) {
                if (this.sender.callback != null) {
                    this.sender.callback.notifyClosed();
                }
                if (!this.sender.running.get() && !this.sender.closed.get()) {
                    if (this.sender.callback != null) {
                        break;
                    }
                    this.sender.close();
                }
                return;
            }
            try {

                this.sender.channel.write(ByteBuffer.wrap(this.buffer.getHeader()));
                // The payload slice starts at getOffset() and spans getChunkSize() bytes, so each
                // pass writes the part that nextChunk() just selected.
                this.sender.channel.write(
                        ByteBuffer.wrap(this.buffer.getPayload(), this.buffer.getOffset(), this.buffer.getChunkSize()));
                continue;
            } catch (Exception localException) {
                localException.printStackTrace();
                this.sender.running.set(false);
            }
        }
        // Reached only through the break, when running was cleared, the sender is not closed and a
        // connection is set.
        this.sender.callback.removeDataSender(this.sender);
    }
}
