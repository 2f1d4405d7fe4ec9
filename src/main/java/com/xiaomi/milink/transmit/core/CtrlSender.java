/*
 * Writes framed packets onto an already connected SocketChannel for a control link. Each payload
 * is wrapped in a DataPacket and written as header, then body, in a single chunk. A write failure
 * marks the sender not open and then tears it down. It either closes itself or, once a connection
 * has been set, asks that connection to remove it. The three-argument constructor also sends an
 * init control message at once, with both ids in its frame header set to 0.
 */
package com.xiaomi.milink.transmit.core;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public class CtrlSender {
    private static final String TAG = com.xiaomi.milink.transmit.core.CtrlSender.class.getName();
    private SocketChannel channel;
    /**
     * opened gates sendPacket, while closed makes close run its teardown only once.
     */
    private volatile AtomicBoolean opened = new AtomicBoolean(false);
    private volatile AtomicBoolean closed = new AtomicBoolean(false);
    private UDTConnection connection;

    public CtrlSender(SocketChannel channel) {
        this.channel = channel;
        this.opened.set(true);
        Log.i(TAG, "UDTTCPCtrlSender started");
    }

    /**
     * The init message goes out before setConnection can be called, so a write failure here closes
     * the sender directly.
     */
    public CtrlSender(SocketChannel channel, int srcAppId, int dstAppId) {
        this.channel = channel;
        this.opened.set(true);
        Log.i(TAG, "UDTTCPCtrlSender started");
        ControlPacket packet = new ControlPacket();
        packet.buildInit(srcAppId, dstAppId, true);
        this.sendPacket(0, 0, packet.getBuffer());
    }

    /**
     * Returns 0 on success. It returns -1 when not open, when data is null, empty or over 102400
     * bytes, or when a write fails. Only the first chunk is written, but the size limit equals a
     * large-buffer DataPacket's chunk size, so that chunk holds all the data. synchronized keeps
     * the header and body of concurrent calls from interleaving on the channel.
     */
    public synchronized int sendPacket(int srcAppId, int dstAppId, byte[] data) {
        int res = 0;
        DataPacket packet = new DataPacket(true);
        if(!this.opened.get()) {
            return -1;
        } else if(data != null && data.length <= 102400) {
            packet.load(srcAppId, dstAppId, data);
            if(packet.nextChunk()) {
                try {
                    this.channel.write(ByteBuffer.wrap(packet.getHeader()));
                    this.channel.write(ByteBuffer.wrap(packet.getPayload(), packet.getOffset(), packet.getChunkSize()));
                } catch (Exception e) {
                    e.printStackTrace();
                    this.opened.set(false);
                    res = -1;
                }

                // Teardown is skipped once close has already run.
                if(!this.opened.get() && !this.closed.get()) {
                    if(this.connection == null) {
                        this.close();
                    } else {
                        this.connection.removeCtrlSender(this);
                    }
                }
            } else {
                res = -1;
            }

            return res;
        } else {
            return -1;
        }
    }

    /**
     * compareAndSet lets only the first call tear down; later calls just log. The cleared channel
     * is not touched again by sendPacket, because opened is false by then.
     */
    public synchronized void close() {
        if(this.closed.compareAndSet(false, true)) {
            Log.i(TAG, "Try to close UDTTCPCtrlSender");
            this.opened.set(false);

            try {
                this.channel.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.toString());
            }

            this.channel = null;
            this.connection = null;
            Log.i(TAG, "Close UDTTCPCtrlSender success");
        } else {
            Log.i(TAG, "UDTTCPCtrlSender already stopped!");
        }

    }

    public void setConnection(UDTConnection connection) {
        this.connection = connection;
    }
}
