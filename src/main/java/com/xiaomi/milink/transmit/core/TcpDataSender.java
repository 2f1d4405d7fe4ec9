/*
 * Sends byte arrays over a TCP SocketChannel from a dedicated looper thread. run() must run on its
 * own thread first: it creates the Handler, sets running and, when an init control packet was
 * built, queues it ahead of any caller data. send() wraps data in a DataPacket and posts a
 * WriteTask, so writes happen one at a time on that thread in call order. close() closes the
 * channel and posts a CloseTask that ends the loop. The closed, paused and running flags are
 * shared with WriteTask, which checks them between chunks.
 */
package com.xiaomi.milink.transmit.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.channels.SocketChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public class TcpDataSender implements Runnable {
    private static final String TAG = TcpDataSender.class.getName();
    UDTConnection callback;
    volatile AtomicBoolean closed = new AtomicBoolean(false);
    SocketChannel channel;
    Handler handler;
    private ControlPacket initBuffer;
    volatile AtomicBoolean paused = new AtomicBoolean(false);
    volatile AtomicBoolean running = new AtomicBoolean(false);

    public TcpDataSender(SocketChannel channel) {
        this.channel = channel;
    }

    public TcpDataSender(SocketChannel channel, int srcAppId, int dstAppId)
    {
        this.channel = channel;
        this.initBuffer = new ControlPacket();
        this.initBuffer.buildInit(srcAppId, dstAppId, false);
    }

    /**
     * Returns 0 when the packet was queued and -1 when the sender is not running, data is null, or
     * data is longer than 1048576 bytes; a 2,000,000-byte array is rejected with nothing posted.
     */
    public synchronized int send(int srcAppId, int dstAppId, byte[] data) {
        int i = 0;

        int m = -1;

        DataPacket packet = new DataPacket(true);
        int j = m;
        if (this.running.get()) {
            j = m;
            if (data != null) {
                j = m;
                if (data.length <= 1048576){ //1024*1024 = 1M
                    packet.load(srcAppId, dstAppId, data);
                    this.handler.post(new WriteTask(this, packet));
                    i = 1;
                } 
            }
        }
        if (i != 0) {
            j = 0;
        }
        return j;
    }

    public void pause() {
        this.paused.set(true);
    }

    public void setConnection(UDTConnection connection) {
        this.callback = connection;
    }

    public synchronized void close() {
        // The compare-and-set means only the first close() does the work; later calls just log.
        if (this.closed.compareAndSet(false, true)) {
            Log.i(TAG, "Try to close UDTTCPDataSender");
            this.running.set(false);
            this.paused.set(false);
            try {
                this.channel.close();
            } catch (Exception localException) {
                Log.e(TAG, "Exception: " + localException.toString());
            }
            this.channel = null;
            // Posted behind any queued WriteTasks, so those run first, see running false and stop
            // before the looper quits.
            this.handler.post(new CloseTask(this));
            Log.i(TAG, "Close UDTTCPDataSender success");
        } else {
            Log.i(TAG, "UDTTCPDataSender already stopped!");
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        this.handler = new Handler(Looper.myLooper());
        // running is set only after the handler exists, so a send() that sees running true has a
        // handler to post to.
        this.running.set(true);
        if (this.initBuffer == null) {
            Log.i(TAG, "No need init connection");
        } else {
            // Going through send() puts the init packet on the queue as the first WriteTask;
            // clearing initBuffer afterwards lets it be collected.
            send(0, 0, this.initBuffer.getBuffer());
            this.initBuffer = null;
         }
        Log.i(TAG, "UDTTCPDataSender started");

        // Blocks here running posted tasks until CloseTask quits the looper.
        Looper.loop();

        Log.i(TAG, "UDTTCPDataSender stopped");
     }
}
