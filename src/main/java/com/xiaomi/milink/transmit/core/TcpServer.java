/*
 * Accepts TCP connections on one port using a non-blocking ServerSocketChannel and a Selector, and
 * gives each accepted socket, switched to blocking mode, to a new DataReceiver thread tied to the
 * TransmitManager. run() binds and then loops on select with a 500 ms timeout, so the running flag
 * is rechecked at least twice a second. stop() can be called from another thread: it flips running
 * to false and closes the selector and channel. The compare-and-set on running makes that close
 * work happen once however many times stop() is called.
 */
package com.xiaomi.milink.transmit.core;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class TcpServer implements Runnable {
    private static final String TAG = TcpServer.class.getName();
    private Selector selector;
    private volatile AtomicBoolean running = new AtomicBoolean(false);
    private ServerSocketChannel serverChannel = null;
    private TransmitManager manager;
    private int port;

    public TcpServer(TransmitManager paramUDTTransmitManager, int paramInt) {
        this.manager = paramUDTTransmitManager;
        this.port = paramInt;
    }

    /**
     * SO_REUSEADDR is set before bind so the port can be rebound while old connections on it are
     * still in TIME_WAIT; registering for OP_ACCEPT is what makes select() report waiting clients.
     */
    private void bind() throws IOException {
        this.selector = Selector.open();
        this.serverChannel = ServerSocketChannel.open();
        this.serverChannel.configureBlocking(false);
        this.serverChannel.socket().setReuseAddress(true);
        this.serverChannel.socket().bind(new InetSocketAddress(this.port));
        this.serverChannel.register(this.selector, SelectionKey.OP_ACCEPT);

    }

    public void stop() {
        Log.i(TAG, "Try to close UDTTCPServer on port " + this.port);
        if (this.running.compareAndSet(true, false)) {
            try {
                this.selector.close();
            } catch (Exception localException1) {
                Log.e(TAG, "Exception: " + localException1.toString());
            }
            try {
                this.serverChannel.close();
            } catch (Exception localException2) {
                Log.e(TAG, "Exception: " + localException2.toString());
            }
            this.serverChannel = null;
            this.selector = null;
            Log.i(TAG, "Close UDTTCPServer success");
        } else {
            Log.i(TAG, "Close UDTTCPServer failed, UDTTCPServer on port " + this.port + " not running");
        }
    }

    @Override
    public void run() {
        Iterator<SelectionKey> localIterator;
        SelectionKey localSelectionKey;
        SocketChannel localSocketChannel;
        DataReceiver localUDTDataRecver;

        Log.i(TAG, "UDTTCPServer on port " + this.port + " started");
        this.running.set(true);
        try {
            bind();
            // Covers a stop() that cleared running while bind() was still opening the channel and
            // selector.
            if (!this.running.get()) {
                this.serverChannel.close();
                this.selector.close();
            }
        } catch (Exception localIOException1) {
            Log.e(TAG, "Exception: " + localIOException1.toString());
            localIOException1.printStackTrace();
            // A bind failure, such as the port already in use, goes through stop(), which clears
            // running so the accept loop below never starts.
            stop();
        }

        while (this.running.get()) {
            try {
                // The 500 ms timeout bounds how long the loop takes to notice that stop() cleared
                // running.
                this.selector.select(500L);
                localIterator = this.selector.selectedKeys().iterator();
            } catch (Exception localException2) {
                Log.e(TAG, "Exception: " + localException2.toString());
                localException2.printStackTrace();

                // After a select failure the thread sleeps 500 ms before rechecking running, so a
                // repeating error does not spin the CPU.
                try {
                    Thread.sleep(500L);
                } catch (Exception localException4) {
                    Log.e(TAG, "Exception: " + localException4.toString());
                }
                continue;
            }

            while (true) {
                // running is checked before each key, so a stop() also ends handling of the
                // current batch.
                if (!this.running.get() || !localIterator.hasNext()) {
                    break;
                }
                localSelectionKey = localIterator.next();
                try {
                    if (localSelectionKey.isAcceptable()) {

                        localSocketChannel = ((ServerSocketChannel) localSelectionKey.channel()).accept();
                        // The server channel is non-blocking for the selector, but each accepted
                        // channel is made blocking before its DataReceiver thread starts.
                        localSocketChannel.configureBlocking(true);

                        localUDTDataRecver = new DataReceiver(localSocketChannel, this.manager);
                        new Thread(localUDTDataRecver).start();
                    }
                } catch (Exception localException3) {
                    Log.e(TAG, "Exception: " + localException3.toString());
                    localException3.printStackTrace();
                }

                // The key is removed even when accept failed; keys left in the selected set would
                // come back on the next pass.
                localIterator.remove();
            }
        }

        Log.i(TAG, "UDTTCPServer on port " + this.port + " stopped");
        // The loop exits only with running false, so this call finds the flag already cleared and
        // only logs.
        stop();
    }
}
