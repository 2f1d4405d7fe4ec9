package com.xiaomi.milink.transmit.core;

import android.util.Log;

import com.xiaomi.milink.transmit.ipc.TransmitCallback;
import com.xiaomi.milink.udt.api.UDTTransmitCallback;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Keeps connections keyed by four ints joined with ':', for example 1, 2, 3, 4 gives "1:2:3:4".
 * TCP and UDP servers are keyed by port and app callbacks by an int. Every event goes to
 * apiListener when one was given; otherwise it goes to the registered app callback.
 */
public class TransmitManager {
    private static final String TAG = TransmitManager.class.getName();
    /**
     * Raw maps: callbacks and servers use boxed Integer keys, connections use the String key, and
     * values are cast on every get.
     */
    private ConcurrentMap callbacks;
    private ConcurrentMap connections;

    private final UDTTransmitCallback apiListener;
    private ConcurrentMap tcpServers;
    private ConcurrentMap udpServers;
    private UdpDataSender udpSender;

    public TransmitManager() {
        this.apiListener = null;
        this.connections = new ConcurrentHashMap();
        this.callbacks = new ConcurrentHashMap();
        this.tcpServers = new ConcurrentHashMap();
        this.udpServers = new ConcurrentHashMap();
    }

    public TransmitManager(UDTTransmitCallback paramUDTTransmitCallback) {
        this.apiListener = paramUDTTransmitCallback;
        this.connections = new ConcurrentHashMap();
        this.callbacks = new ConcurrentHashMap();
        this.tcpServers = new ConcurrentHashMap();
        this.udpServers = new ConcurrentHashMap();
    }

    /**
     * Returns 0 when a callback was removed and -1 when none was registered for that key.
     */
    public int removeCallback(int paramInt) {
        int j = 0;
        int i = -1;


        if (this.callbacks.remove(paramInt) != null) {
            Log.i(TAG, "Remove call back in UDTTransmitCallbackManager success");
            i = j;
        } else {
            Log.i(TAG, "Remove call back in UDTTransmitCallbackManager failed!");
        }
        return i;
    }

    /**
     * Returns -1 when no connection exists for the key; otherwise returns the connection's
     * cancelSend() result.
     */
    public int getConnectionState(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        UDTConnection localUDTConnection = (UDTConnection) this.connections.get(paramInt1 + ":" + paramInt2 + ":" + paramInt3 + ":" + paramInt4);
        if (localUDTConnection != null) {
            paramInt1 = localUDTConnection.cancelSend();
            return paramInt1;
        }
        Log.i(TAG, "No target socket connection created!");
        paramInt1 = -1;
        return paramInt1;
    }

    /**
     * Creates the connection entry if it is missing, then creates the requested side. true asks
     * for the ctrl sender, false for the data sender. Returns 0 without creating anything when
     * that side already exists; otherwise returns createConnection's result.
     */
    public int openConnection(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean) {
        int i = 1;

        int j = 1;

        int k = 0;

        String str = paramInt1 + ":" + paramInt2 + ":" + paramInt3 + ":" + paramInt4;
        UDTConnection localUDTConnection = (UDTConnection) this.connections.get(str);
        if (localUDTConnection == null) {
            localUDTConnection = new UDTConnection(paramInt1, paramInt2, paramInt3, paramInt4, this);
            this.connections.put(paramInt1 + ":" + paramInt2 + ":" + paramInt3 + ":" + paramInt4, localUDTConnection);
        }

        if (!paramBoolean || localUDTConnection.getCtrlSender() != null) {
            i = 0;
        }
        if (paramBoolean || localUDTConnection.getDataSender() != null) {
            j = 0;
        }
        if ((i == 0) && (j == 0)) {
            Log.i(TAG, "Connection already exist!");
            return k;
        }
        //所请求的CtrlSender或DataSender不存在时创建连接
        k = localUDTConnection.createConnection(paramBoolean);
        return k;
    }

    /**
     * Goes through sendCtrl with only the first and fourth key parts. Returns -1 when no
     * connection exists for the key.
     */
    public int sendData(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte[] paramArrayOfByte) {
        UDTConnection localUDTConnection = (UDTConnection) this.connections.get(paramInt1 + ":" + paramInt2 + ":" + paramInt3 + ":" + paramInt4);
        if (localUDTConnection != null) {
            paramInt1 = localUDTConnection.sendCtrl(paramInt1, paramInt4, paramArrayOfByte);
            return paramInt1;
        }
        Log.i(TAG, "No target socket connection created!");

        paramInt1 = -1;
        return paramInt1;
    }

    /**
     * Always stores the new callback, replacing any earlier one for the key. Returns 0 for a new
     * key and -1 when one was replaced, even though the replacement still happened.
     */
    public int registerCallback(int paramInt, TransmitCallback paramUDTTransmitAppCallback) {
        int i = 0;
        int j = -1;
        if (this.callbacks.get(paramInt) == null) {
            this.callbacks.put(paramInt, paramUDTTransmitAppCallback);
            Log.i(TAG, "Regist call back in UDTTransmitCallbackManager success");
            j = i;
        } else {
            this.callbacks.remove(paramInt);
            this.callbacks.put(paramInt, paramUDTTransmitAppCallback);
            Log.i(TAG, "Regist call back in UDTTransmitCallbackManager success");
        }

        return j;
    }

    public void reset() {
    }

    /**
     * Attaches the ctrl sender and its receiver, creating and storing the connection first when
     * none exists for the key.
     */
    public void registerConnection(int paramInt1, int paramInt2, int paramInt3, int paramInt4, CtrlSender paramCtrlSender, DataReceiver paramDataRecver) {
        UDTConnection localUDTConnection = (UDTConnection) this.connections.get(paramInt1 + ":" + paramInt2 + ":" + paramInt3 + ":" + paramInt4);
        if (localUDTConnection != null) {
            localUDTConnection.setCtrl(paramCtrlSender, paramDataRecver);
            Log.i(TAG, "Regist connection in UDTTransmitManager success");
        } else {
            UDTConnection lUDTConnection = new UDTConnection(paramInt1, paramInt2, paramInt3, paramInt4, this);
            lUDTConnection.setCtrl(paramCtrlSender, paramDataRecver);
            this.connections.put(paramInt1 + ":" + paramInt2 + ":" + paramInt3 + ":" + paramInt4, lUDTConnection);
            Log.i(TAG, "Regist connection in UDTTransmitManager success");
        }
    }

    /**
     * Attaches the data sender and its receiver, creating and storing the connection first when
     * none exists for the key.
     */
    public void registerConnection(int paramInt1, int paramInt2, int paramInt3, int paramInt4, TcpDataSender paramTcpDataSender, DataReceiver paramDataRecver) {
        UDTConnection localUDTConnection = (UDTConnection) this.connections.get(paramInt1 + ":" + paramInt2 + ":" + paramInt3 + ":" + paramInt4);
        if (localUDTConnection != null) {
            localUDTConnection.setData(paramTcpDataSender, paramDataRecver);
            Log.i(TAG, "Regist connection in UDTTransmitManager success");
        } else {
            UDTConnection lUDTConnection = new UDTConnection(paramInt1, paramInt2, paramInt3, paramInt4, this);
            lUDTConnection.setData(paramTcpDataSender, paramDataRecver);
            this.connections.put(paramInt1 + ":" + paramInt2 + ":" + paramInt3 + ":" + paramInt4, lUDTConnection);
            Log.i(TAG, "Regist connection in UDTTransmitManager success");
        }
    }

    /**
     * apiListener gets the first three ints, the bytes and the length; the fourth int only selects
     * the app callback. Exceptions from the app callback are logged and dropped so the calling
     * thread keeps running.
     */
    public void deliverData(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte[] paramArrayOfByte, int paramInt5) {
        if (this.apiListener != null) {
            this.apiListener.notifyData(paramInt1, paramInt2, paramInt3, paramArrayOfByte, paramInt5);
        } else {
            if (this.callbacks != null) {
                TransmitCallback localUDTTransmitAppCallback = (TransmitCallback) this.callbacks.get(paramInt4);
                if (localUDTTransmitAppCallback != null) {
                    try {
                        localUDTTransmitAppCallback.onDataReceived(paramInt1, paramInt2, paramInt3, paramArrayOfByte, paramInt5);
                    } catch (Exception localException) {
                        Log.e(TAG, "Exception: " + localException.toString());
                    }

                }else{
                    Log.i(TAG, "No target application's callback registed");
                }
            }

        }
    }

    /**
     * Starts a server thread and returns 0 only when no server is mapped to the port. Otherwise
     * returns -1 and leaves the running one alone.
     */
    public int startTcpServer(int paramInt) {
        int j = -1;

        int i = 0;
        if (this.tcpServers.get(paramInt) == null) {
            TcpServer localTcpServer = new TcpServer(this, paramInt);
            new Thread(localTcpServer).start();


            this.tcpServers.put(paramInt, localTcpServer);

            Log.i(TAG, "UDTTCPServer on port " + paramInt + " start!");

            j = i;
        } else {
            Log.i(TAG, "UDTTCPServer on port " + paramInt + " already start!");
        }

        return j;
    }

    /**
     * Returns 0 whether or not a connection existed. The entry is removed only when neither sender
     * is left after close, so closing one side keeps the other reachable under the same key.
     */
    public int closeConnection(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean) {
        int j = 0;

        int i = -1;

        String str = paramInt1 + ":" + paramInt2 + ":" + paramInt3 + ":" + paramInt4;
        UDTConnection localUDTConnection = (UDTConnection) this.connections.get(str);
        if (localUDTConnection == null) {
            Log.i(TAG, "Remove connection success");
            i = j;
        } else {
            localUDTConnection.close(paramBoolean);
            i = j;
            Log.i(TAG, "Remove connection success");
            if ((localUDTConnection.getCtrlSender() == null) && (localUDTConnection.getDataSender() == null)) {
                this.connections.remove(str);
            }
        }
        return i;
    }

    /**
     * Goes through the connection's sendData with the first and fourth key parts. Returns -1 when
     * no connection exists for the key.
     */
    public int sendStream(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte[] paramArrayOfByte) {
        int j = -1;

        UDTConnection localUDTConnection = (UDTConnection) this.connections.get(paramInt1 + ":" + paramInt2 + ":" + paramInt3 + ":" + paramInt4);
        if (localUDTConnection != null) {
            j = localUDTConnection.sendData(paramInt1, paramInt4, paramArrayOfByte);
        } else {
            Log.i(TAG, "No target socket connection created!");

        }

        return j;
    }

    /**
     * Closes both sides of every connection and stops every server before clearing the maps.
     * callbacks is cleared too, so later events find no app callback.
     */
    public void releaseAll() {
        Iterator<UDTConnection> iConnection = this.connections.values().iterator();
        UDTConnection lUDTConnection;

        while (iConnection.hasNext()) {
            lUDTConnection = iConnection.next();
            lUDTConnection.close(true);
            lUDTConnection.close(false);
        }

        this.connections.clear();
        Iterator<TcpServer> iTcpServer = this.tcpServers.values().iterator();
        TcpServer lTcpServer;

        while (iTcpServer.hasNext()) {
            lTcpServer = iTcpServer.next();
            lTcpServer.stop();
        }
        this.tcpServers.clear();

        Iterator<UdpServer> iUdpServer = this.udpServers.values().iterator();
        UdpServer lUdpServer;

        while (iUdpServer.hasNext()) {
            lUdpServer = iUdpServer.next();
            lUdpServer.stop();
        }

        this.udpServers.clear();
        this.callbacks.clear();
    }

    /**
     * Unlike deliverData, the app callback is looked up by the first int, and the other three are
     * passed on.
     */
    public void notifyClosed(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        if (this.apiListener != null) {
            this.apiListener.notifyStart(paramInt2, paramInt3, paramInt4);
        } else {
            if (this.callbacks != null) {
                TransmitCallback localUDTTransmitAppCallback = (TransmitCallback) this.callbacks.get(paramInt1);
                if (localUDTTransmitAppCallback != null) {
                    try {
                        localUDTTransmitAppCallback.onStarted(paramInt2, paramInt3, paramInt4);
                    } catch (Exception localException) {
                        Log.e(TAG, "Exception: " + localException.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");
                }
            }

        }
    }

    public void deliverStream(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte[] paramArrayOfByte, int paramInt5) {
        if (this.apiListener != null) {
            this.apiListener.receiveChunk(paramInt1, paramInt2, paramInt3, paramArrayOfByte, paramInt5);
        } else {
            if (this.callbacks != null) {
                TransmitCallback localUDTTransmitAppCallback = (TransmitCallback) this.callbacks.get(paramInt4);
                if (localUDTTransmitAppCallback != null) {
                    try {
                        localUDTTransmitAppCallback.onDataSent(paramInt1, paramInt2, paramInt3, paramArrayOfByte, paramInt5);
                    } catch (Exception localException) {
                        Log.e(TAG, "Exception: " + localException.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");
                }
                return;
            }

        }
    }

    public int startUdpServer(int paramInt) {
        int j = -1;

        int i = 0;

        if (this.udpServers.get(paramInt) == null) {
            UdpServer localUDTUDPServer = new UdpServer(this, paramInt);
            new Thread(localUDTUDPServer).start();
            this.udpServers.put(paramInt, localUDTUDPServer);
            Log.i(TAG, "UDTUDPServer on port " + paramInt + " start!");

            j = i;

        } else {
            Log.i(TAG, "UDTUDPServer on port " + paramInt + " already start!");

        }

        return j;
    }

    /**
     * Returns the UDP sender's result, or -1 when no sender is set.
     */
    public int sendUdp(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte[] paramArrayOfByte) {
        int j = -1;

        int i = 0;

        if (this.udpSender != null) {
            j = this.udpSender.send(paramInt1, paramInt2, paramInt3, paramInt4, paramArrayOfByte);
            i = j;
        } else {
            Log.i(TAG, "No target socket connection created!");
            i = j;
        }
        return i;
    }

    /**
     * The app callback is looked up by the fourth int, as in deliverData.
     */
    public void notifyError(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        if (this.apiListener != null) {
            this.apiListener.notifyComplete(paramInt1, paramInt2, paramInt3);
        } else {
            if (this.callbacks != null) {
                TransmitCallback localUDTTransmitAppCallback = (TransmitCallback) this.callbacks.get(paramInt4);
                if (localUDTTransmitAppCallback != null) {
                    try {
                        localUDTTransmitAppCallback.onStopped(paramInt1, paramInt2, paramInt3);
                    } catch (Exception localException) {
                        Log.e(TAG, "Exception: " + localException.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");
                }
                return;
            }

        }
    }

    /**
     * The app callback is looked up by the first int, and the other three are passed on with the
     * flag.
     */
    public void notifyStatus(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean) {
        if (this.apiListener != null) {
            this.apiListener.notifyState(paramInt2, paramInt3, paramInt4, paramBoolean);
        } else {
            if (this.callbacks != null) {
                TransmitCallback localUDTTransmitAppCallback = (TransmitCallback) this.callbacks.get(paramInt1);
                if (localUDTTransmitAppCallback != null) {
                    try {
                        localUDTTransmitAppCallback.onStateChanged(paramInt2, paramInt3, paramInt4, paramBoolean);
                    } catch (Exception localException) {
                        Log.e(TAG, "Exception: " + localException.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");

                }

            }

        }
    }

    public void deliverUdpData(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte[] paramArrayOfByte, int paramInt5) {
        if (this.apiListener != null) {
            this.apiListener.notifyChunk(paramInt1, paramInt2, paramInt3, paramArrayOfByte, paramInt5);
        } else {
            if (this.callbacks != null) {
                TransmitCallback localUDTTransmitAppCallback = (TransmitCallback) this.callbacks.get(paramInt4);
                if (localUDTTransmitAppCallback != null) {
                    try {
                        localUDTTransmitAppCallback.onDataAvailable(paramInt1, paramInt2, paramInt3, paramArrayOfByte, paramInt5);
                    } catch (Exception localException) {
                        Log.e(TAG, "Exception: " + localException.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");
                }
                return;
            }

        }
    }

    /**
     * The server is removed from the map before it is stopped, so startTcpServer can map a new one
     * for the port. Returns -1 when no server was mapped.
     */
    public int stopTcpServer(int paramInt) {
        int j = -1;

        int i = 0;
        TcpServer localUDTTCPServer = (TcpServer) this.tcpServers.remove(paramInt);
        if (localUDTTCPServer != null) {
            localUDTTCPServer.stop();
            Log.i(TAG, "UDTTCPServer on port " + paramInt + " closed");
            j = i;
        } else {
            Log.i(TAG, "UDTTCPServer on port " + paramInt + " already closed");
        }

        return j;
    }

    /**
     * The app callback is looked up by the first int, and the other three are passed on with the
     * flag.
     */
    public void notifyDisconnect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean) {
        if (this.apiListener != null) {
            this.apiListener.notifyResult(paramInt2, paramInt3, paramInt4, paramBoolean);
        } else {
            if (this.callbacks != null) {
                TransmitCallback localUDTTransmitAppCallback = (TransmitCallback) this.callbacks.get(paramInt1);
                if (localUDTTransmitAppCallback != null) {
                    try {
                        localUDTTransmitAppCallback.onFlagChanged(paramInt2, paramInt3, paramInt4, paramBoolean);
                    } catch (Exception localException) {
                        Log.e(TAG, "Exception: " + localException.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");
                }
                return;
            }

        }
    }

    /**
     * The server is removed from the map before it is stopped. Returns -1 when no server was
     * mapped to the port.
     */
    public int stopUdpServer(int paramInt) {
        int j = -1;

        int i = 0;

        UdpServer localUDTUDPServer = (UdpServer) this.udpServers.remove(paramInt);
        if (localUDTUDPServer != null) {
            localUDTUDPServer.stop();
            Log.i(TAG, "UDTUDPServer on port " + paramInt + " closed");
            j = i;

        } else {
            Log.i(TAG, "UDTUDPServer on port " + paramInt + " already closed");

        }
        return j;
    }
}
