/*
 * Runs a loop on its own thread that reads framed packets from a SocketChannel and hands them to a
 * DataHandler it creates. Each round reads a 16-byte prefix, widens the read to the header length
 * found in byte 7 and passes the header to the handler. It then reads as many body bytes as the
 * handler reports and passes those on. The loop ends on end of stream, on close, on a bad header
 * or when the handler rejects a packet. The receiver then closes itself or asks its connection to
 * remove it.
 */
package com.xiaomi.milink.transmit.core;

import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataReceiver implements Runnable {
    private static final String TAG = com.xiaomi.milink.transmit.core.DataReceiver.class.getName();
    private SocketChannel channel;
    private volatile AtomicBoolean running;
    private volatile AtomicBoolean stopped;
    private DataHandler handler;
    private ByteBuffer buffer;
    private UDTConnection connection;

    public DataReceiver(SocketChannel channel, TransmitManager engine) {
        this.connection = null;
        this.running = new AtomicBoolean(false);
        this.stopped = new AtomicBoolean(false);
        this.channel = channel;
        this.handler = new DataHandler(engine, this.channel, this);
        // 102432 is 32 bytes more than the largest body chunk, 102400, so any chunk or header the
        // handler asks for fits.
        this.buffer = ByteBuffer.allocate(102432);
    }

    /**
     * isCtrl sets the handler's initial handshaked flag, which selects control or data handling
     * until an init message changes it.
     */
    public DataReceiver(SocketChannel channel, TransmitManager engine, boolean isCtrl) {
        this.connection = null;
        this.running = new AtomicBoolean(false);
        this.stopped = new AtomicBoolean(false);
        this.channel = channel;
        this.handler = new DataHandler(engine, this.channel, this);
        this.handler.setHandshaked(isCtrl);
        this.buffer = ByteBuffer.allocate(102432);
    }

    /**
     * Only the first call tears down; later calls just log. Closing the channel also makes a read
     * blocked in run throw, which ends the loop.
     */
    public synchronized void close() {
        if(this.stopped.compareAndSet(false, true)) {
            Log.i(TAG, "Try to close UDTTCPDataRecver");
            this.running.set(false);

            try {
                this.channel.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.toString());
            }

            this.handler = null;
            this.channel = null;
            this.buffer = null;
            this.connection = null;
            Log.i(TAG, "Close UDTTCPDataRecver success");
        } else {
            Log.i(TAG, "UDTTCPDataRecver already stopped!");
        }

    }

    public void setConnection(UDTConnection connection) {
        this.connection = connection;
    }

    /**
     * A negative count means end of stream and stops the loop; zero or positive counts leave
     * running unchanged.
     */
    private int readIntoBuffer() throws IOException {
        int n = this.channel.read(this.buffer);
        if(n < 0) {
            this.running.set(false);
        }
        return n;
    }

    @Override
    public void run() {
        Log.i(TAG, "UDTTCPDataRecver started");
        this.running.set(this.channel != null);

        try {
            byte[] chunk;
            int length;
            while(this.running.get()) {
                this.buffer.clear();
                this.buffer.limit(16);

                // A blocking read returns 0 once the buffer has no room left before its limit,
                // which ends this inner loop with exactly 16 bytes read.
                while(this.running.get() && this.readIntoBuffer() > 0) {
                    ;
                }

                // header length is carried in the low 5 bits of byte 7
                length = this.buffer.array()[7] & 31;
                // Position is already 16, so raising the limit reads only the header bytes past
                // the fixed part.
                this.buffer.limit(length);

                while(this.running.get() && this.readIntoBuffer() > 0) {
                    ;
                }

                // The copy starts at the array's beginning, so the chunk covers the whole header,
                // fixed part included.
                this.buffer.flip();
                chunk = new byte[length];
                System.arraycopy(this.buffer.array(), 0, chunk, 0, length);
                if(!this.running.get() || !this.handler.parseHeader(chunk)) {
                    break;
                }

                this.buffer.clear();
                // The body length comes from the header that was just parsed.
                length = this.handler.getChunkLength();
                this.buffer.limit(length);

                while(this.running.get() && this.readIntoBuffer() > 0) {
                    ;
                }

                this.buffer.flip();
                chunk = new byte[length];
                System.arraycopy(this.buffer.array(), 0, chunk, 0, length);
                if(!this.running.get() || !this.handler.handlePacket(chunk)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "UDTTCPDataRecver stopped");
        // After the loop, teardown goes through the connection when one is set, so both halves of
        // the link are removed together.
        if(!this.stopped.get() && !this.stopped.get()) {
            if(this.connection == null) {
                this.close();
            } else {
                this.connection.removeRecver(this);
            }
        }

    }
}
