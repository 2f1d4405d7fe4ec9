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

    private Map buffers = new HashMap();
    private Map receivedLengths = new HashMap();

    public UDTTransmitCallback(TransmitListener listener) {
        this.listener = listener;
    }

    public void notifyStart(int model, int sessionId, int requestId) {
        if (listener != null) {
            listener.onClientAttached(new UDTClient(model, sessionId, requestId));
        } else {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }
    }

    public void notifyState(int model, int sessionId, int requestId, boolean state) {
        if (listener != null) {
            listener.onChannelOpened(new UDTClient(model, sessionId, requestId), state);
        } else {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }
    }

    public void notifyData(int model, int sessionId, int requestId, byte[] buffer, int bufSize) {
        if (listener != null) {
            listener.onDataReceived(new UDTClient(model, sessionId, requestId), buffer, bufSize);
        } else {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }
    }

    public void notifyComplete(int model, int sessionId, int requestId) {
        String key = new StringBuilder(String.valueOf(model)).append(":")
                .append(sessionId).append(":").append(requestId)
                .toString();

        byte[] data = (byte[]) buffers.remove(key);
        if (data != null && listener != null) {
            int length = (Integer) receivedLengths.remove(key);
            listener.onControlReceived(new UDTClient(model, sessionId, requestId), data,
                    length);
            listener.onClientDetached(new UDTClient(model, sessionId, requestId));
        } else if (listener == null) {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }

    }

    public void notifyResult(int model, int sessionId, int requestId, boolean complete) {
        if (listener != null) {
            listener.onChannelClosed(new UDTClient(model, sessionId, requestId), complete);
        } else {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }
    }

    public void receiveChunk(int model, int sessionId, int requestId, byte[] buffer, int bufSize) {
        String key = new StringBuilder(String.valueOf(model)).append(":")
                .append(sessionId).append(":").append(requestId)
                .toString();

        int startPoint = 0;
        byte[] bytes = (byte[]) buffers.get(key);
        if (bytes == null) {
            bytes = new byte[bufSize];
            buffers.put(key, bytes);
        } else {
            startPoint = (Integer) receivedLengths.remove(key);
        }

        System.arraycopy(buffer, 0, bytes, startPoint, buffer.length);
        int length = startPoint + buffer.length;
        if (bufSize == length && listener != null) {
            listener.onControlReceived(new UDTClient(model, sessionId, requestId), bytes, bufSize);
            listener.onClientDetached(new UDTClient(model, sessionId, requestId));
            buffers.remove(key);
            receivedLengths.remove(key);
        } else {
            receivedLengths.put(key, startPoint + buffer.length);
        }
    }

    public void notifyChunk(int model, int sessionId, int requestId, byte[] buffer, int bufSize) {
        if (listener != null) {
            listener.onDataSent(new UDTClient(model, sessionId, requestId), buffer, bufSize);
        } else {
            Log.i("UDTTransmitCallback", "OnTransmitListener is null!");
        }
    }
}
