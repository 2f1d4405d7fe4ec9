/*
 * Adapts transmit-service callbacks into TransmitListener events, wrapping each ip, port and appId
 * triple in a new UDTClient, and only logging when no listener is set. Control data can arrive in
 * pieces: receiveChunk buffers the pieces per sender until bufSize bytes are in, then reports the
 * whole buffer and detaches the client. notifyComplete reports whatever was buffered so far. The
 * two maps are shared state keyed by "ip:port:appId", for example "10:20:3", and hold an entry for
 * a sender while its control data is incomplete.
 */
package com.xiaomi.milink.udt.api;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards data-channel transmit events to a TransmitListener and
 * reassembles control data that arrives in chunks.
 *
 */

public class UDTTransmitCallback {
    private TransmitListener listener;

    /**
     * Per-sender reassembly buffer, allocated at the full announced size when the first chunk
     * arrives.
     */
    private Map buffers = new HashMap();
    /**
     * Bytes filled so far in the matching buffer, which is also the offset where the next chunk is
     * copied.
     */
    private Map receivedLengths = new HashMap();

    public UDTTransmitCallback(TransmitListener listener) {
        this.listener = listener;
    }

    public void notifyStart(int ip, int port, int appId) {
        if (listener != null) {
            listener.onClientAttached(new UDTClient(ip, port, appId));
        } else {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }
    }

    public void notifyState(int ip, int port, int appId, boolean state) {
        if (listener != null) {
            listener.onChannelOpened(new UDTClient(ip, port, appId), state);
        } else {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }
    }

    public void notifyData(int ip, int port, int appId, byte[] buffer, int bufSize) {
        if (listener != null) {
            listener.onDataReceived(new UDTClient(ip, port, appId), buffer, bufSize);
        } else {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }
    }

    /**
     * Ends a sender's pending control transfer. If anything was buffered, it is reported with the
     * byte count received so far, which can be below the buffer size, followed by a detach. With
     * nothing buffered and a listener present, no event fires.
     */
    public void notifyComplete(int ip, int port, int appId) {
        String key = new StringBuilder(String.valueOf(ip)).append(":")
                .append(port).append(":").append(appId)
                .toString();

        byte[] data = (byte[]) buffers.remove(key);
        if (data != null && listener != null) {
            int length = (Integer) receivedLengths.remove(key);
            listener.onControlReceived(new UDTClient(ip, port, appId), data,
                    length);
            listener.onClientDetached(new UDTClient(ip, port, appId));
        } else if (listener == null) {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }

    }

    public void notifyResult(int ip, int port, int appId, boolean complete) {
        if (listener != null) {
            listener.onChannelClosed(new UDTClient(ip, port, appId), complete);
        } else {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }
    }

    /**
     * bufSize is the total size of the control data, not of this chunk, and each chunk's whole
     * array is appended. Example: bufSize 10 with chunks of 4 then 6 bytes; the first allocates 10
     * bytes, copies at 0 and records 4, and the second copies at 4, reaches 10 and is delivered,
     * clearing both entries.
     */
    public void receiveChunk(int ip, int port, int appId, byte[] buffer, int bufSize) {
        String key = new StringBuilder(String.valueOf(ip)).append(":")
                .append(port).append(":").append(appId)
                .toString();

        int startPoint = 0;
        byte[] bytes = (byte[]) buffers.get(key);
        if (bytes == null) {
            bytes = new byte[bufSize];
            buffers.put(key, bytes);
        } else {
            // Removed here and put back below, so the stored length stays current only while the
            // transfer is pending.
            startPoint = (Integer) receivedLengths.remove(key);
        }

        System.arraycopy(buffer, 0, bytes, startPoint, buffer.length);
        int length = startPoint + buffer.length;
        if (bufSize == length && listener != null) {
            listener.onControlReceived(new UDTClient(ip, port, appId), bytes, bufSize);
            listener.onClientDetached(new UDTClient(ip, port, appId));
            buffers.remove(key);
            receivedLengths.remove(key);
        } else {
            // Also reached when the data is complete but no listener is set, so the full buffer
            // and its length stay stored for notifyComplete.
            receivedLengths.put(key, startPoint + buffer.length);
        }
    }

    public void notifyChunk(int ip, int port, int appId, byte[] buffer, int bufSize) {
        if (listener != null) {
            listener.onDataSent(new UDTClient(ip, port, appId), buffer, bufSize);
        } else {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }
    }
}
