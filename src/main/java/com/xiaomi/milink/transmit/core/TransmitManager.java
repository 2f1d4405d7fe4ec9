/*
 * Central registry of the transport: it keeps UDT connections keyed by the string
 * "srcAppId:dstIp:dstPort:dstAppId", a TransmitCallback per app id, and the TCP and UDP servers
 * keyed by port. Outgoing calls build that key, look up the connection and delegate to it; servers
 * are started on their own threads and kept so stopTcpServer, stopUdpServer and releaseAll can
 * stop them. Events from connections and servers come back through the deliver and notify methods,
 * which report to the single UDTTransmitCallback when one was passed to the constructor, and
 * otherwise to the callback of the app id each method selects. Most int results are 0 for success
 * and -1 for failure; some pass on the connection's own result.
 */
package com.xiaomi.milink.transmit.core;

import android.util.Log;

import com.xiaomi.milink.transmit.ipc.TransmitCallback;
import com.xiaomi.milink.udt.api.UDTTransmitCallback;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TransmitManager {
    private static final String TAG = TransmitManager.class.getName();
    /**
     * App id (autoboxed to Integer) to that app's TransmitCallback; read only when apiListener is
     * null.
     */
    private ConcurrentMap callbacks;
    /**
     * Four-part key to UDTConnection; app 3 reaching app 5 at int address 167772161, port 9000 is
     * stored under "3:167772161:9000:5".
     */
    private ConcurrentMap connections;

    /**
     * When set, every deliver and notify method reports here and the per-app callbacks are
     * bypassed.
     */
    private final UDTTransmitCallback apiListener;
    /**
     * Keyed by port, so each port holds at most one server; udpServers works the same way.
     */
    private ConcurrentMap tcpServers;
    private ConcurrentMap udpServers;
    /**
     * sendUdp returns -1 while this is null.
     */
    private UdpDataSender udpSender;

    public TransmitManager() {
        this.apiListener = null;
        this.connections = new ConcurrentHashMap();
        this.callbacks = new ConcurrentHashMap();
        this.tcpServers = new ConcurrentHashMap();
        this.udpServers = new ConcurrentHashMap();
    }

    public TransmitManager(UDTTransmitCallback apiListener) {
        this.apiListener = apiListener;
        this.connections = new ConcurrentHashMap();
        this.callbacks = new ConcurrentHashMap();
        this.tcpServers = new ConcurrentHashMap();
        this.udpServers = new ConcurrentHashMap();
    }

    /**
     * Returns 0 if a callback was registered for appId and -1 if none was.
     */
    public int removeCallback(int appId) {
        int j = 0;
        int i = -1;


        if (this.callbacks.remove(appId) != null) {
            Log.i(TAG, "Remove call back in UDTTransmitCallbackManager success");
            i = j;
        } else {
            Log.i(TAG, "Remove call back in UDTTransmitCallbackManager failed!");
        }
        return i;
    }

    /**
     * Returns whatever the connection's cancelSend() gives, or -1 when no connection matches the
     * four-part key.
     */
    public int getConnectionState(int srcAppId, int dstIp, int dstPort, int dstAppId) {
        UDTConnection connection = (UDTConnection) this.connections.get(srcAppId + ":" + dstIp + ":" + dstPort + ":" + dstAppId);
        if (connection != null) {
            return connection.cancelSend();
        }
        Log.i(TAG, "No target socket connection created!");
        return -1;
    }

    /**
     * Creates and stores the connection for the key if absent, then asks it to connect only the
     * requested half (control when isCtrl, data otherwise) and only if that half has no sender
     * yet; otherwise returns 0 without connecting.
     */
    public int openConnection(int srcAppId, int dstIp, int dstPort, int dstAppId, boolean isCtrl) {
        int i = 1;

        int j = 1;

        int k = 0;

        String key = srcAppId + ":" + dstIp + ":" + dstPort + ":" + dstAppId;
        UDTConnection connection = (UDTConnection) this.connections.get(key);
        if (connection == null) {
            connection = new UDTConnection(srcAppId, dstIp, dstPort, dstAppId, this);
            this.connections.put(srcAppId + ":" + dstIp + ":" + dstPort + ":" + dstAppId, connection);
        }

        // i stays 1 only when a control sender is requested and missing, j only when a data sender
        // is; isCtrl=true with no control sender gives i=1 and j=0, so createConnection(true)
        // runs.
        if (!isCtrl || connection.getCtrlSender() != null) {
            i = 0;
        }
        if (isCtrl || connection.getDataSender() != null) {
            j = 0;
        }
        if ((i == 0) && (j == 0)) {
            Log.i(TAG, "Connection already exist!");
            return k;
        }
        //所请求的CtrlSender或DataSender不存在时创建连接
        k = connection.createConnection(isCtrl);
        return k;
    }

    /**
     * Sends over the connection's control path with sendCtrl, whereas sendStream uses the data
     * path; -1 when no connection matches.
     */
    public int sendData(int srcAppId, int dstIp, int dstPort, int dstAppId, byte[] data) {
        UDTConnection connection = (UDTConnection) this.connections.get(srcAppId + ":" + dstIp + ":" + dstPort + ":" + dstAppId);
        if (connection != null) {
            return connection.sendCtrl(srcAppId, dstAppId, data);
        }
        Log.i(TAG, "No target socket connection created!");

        return -1;
    }

    /**
     * Any existing callback for appId is replaced; the result is 0 for a first registration and -1
     * for a replacement, though both log success.
     */
    public int registerCallback(int appId, TransmitCallback callback) {
        int i = 0;
        int j = -1;
        if (this.callbacks.get(appId) == null) {
            this.callbacks.put(appId, callback);
            Log.i(TAG, "Regist call back in UDTTransmitCallbackManager success");
            j = i;
        } else {
            this.callbacks.remove(appId);
            this.callbacks.put(appId, callback);
            Log.i(TAG, "Regist call back in UDTTransmitCallbackManager success");
        }

        return j;
    }

    public void reset() {
    }

    /**
     * Attaches an already established control sender and its receiver to the connection for the
     * key, creating the connection first if none exists.
     */
    public void registerConnection(int srcAppId, int dstIp, int dstPort, int dstAppId, CtrlSender ctrlSender, DataReceiver receiver) {
        UDTConnection connection = (UDTConnection) this.connections.get(srcAppId + ":" + dstIp + ":" + dstPort + ":" + dstAppId);
        if (connection != null) {
            connection.setCtrl(ctrlSender, receiver);
            Log.i(TAG, "Regist connection in UDTTransmitManager success");
        } else {
            UDTConnection newConnection = new UDTConnection(srcAppId, dstIp, dstPort, dstAppId, this);
            newConnection.setCtrl(ctrlSender, receiver);
            this.connections.put(srcAppId + ":" + dstIp + ":" + dstPort + ":" + dstAppId, newConnection);
            Log.i(TAG, "Regist connection in UDTTransmitManager success");
        }
    }

    /**
     * Same as the control overload, but fills the data half through setData.
     */
    public void registerConnection(int srcAppId, int dstIp, int dstPort, int dstAppId, TcpDataSender dataSender, DataReceiver receiver) {
        UDTConnection connection = (UDTConnection) this.connections.get(srcAppId + ":" + dstIp + ":" + dstPort + ":" + dstAppId);
        if (connection != null) {
            connection.setData(dataSender, receiver);
            Log.i(TAG, "Regist connection in UDTTransmitManager success");
        } else {
            UDTConnection newConnection = new UDTConnection(srcAppId, dstIp, dstPort, dstAppId, this);
            newConnection.setData(dataSender, receiver);
            this.connections.put(srcAppId + ":" + dstIp + ":" + dstPort + ":" + dstAppId, newConnection);
            Log.i(TAG, "Regist connection in UDTTransmitManager success");
        }
    }

    /**
     * Picks the callback by dstAppId, the receiving app; an exception from the callback is logged
     * so the calling receiver thread keeps going.
     */
    public void deliverData(int ip, int port, int srcAppId, int dstAppId, byte[] data, int length) {
        if (this.apiListener != null) {
            this.apiListener.notifyData(ip, port, srcAppId, data, length);
        } else {
            if (this.callbacks != null) {
                TransmitCallback callback = (TransmitCallback) this.callbacks.get(dstAppId);
                if (callback != null) {
                    try {
                        callback.onDataReceived(ip, port, srcAppId, data, length);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e.toString());
                    }

                }else{
                    Log.i(TAG, "No target application's callback registed");
                }
            }

        }
    }

    /**
     * Returns 0 once a new server thread is started and -1 if the port already has one; the bind
     * happens later on that thread, so a bind failure does not show in this result.
     */
    public int startTcpServer(int port) {
        int j = -1;

        int i = 0;
        if (this.tcpServers.get(port) == null) {
            TcpServer server = new TcpServer(this, port);
            new Thread(server).start();


            this.tcpServers.put(port, server);

            Log.i(TAG, "UDTTCPServer on port " + port + " start!");

            j = i;
        } else {
            Log.i(TAG, "UDTTCPServer on port " + port + " already start!");
        }

        return j;
    }

    /**
     * Returns 0 in every case, including when no connection exists. The entry is dropped only when
     * both ctrl and data senders are null after the close, so closing the control half of a
     * connection whose data sender is still set keeps it registered.
     */
    public int closeConnection(int srcAppId, int dstIp, int dstPort, int dstAppId, boolean isCtrl) {
        int j = 0;

        int i = -1;

        String key = srcAppId + ":" + dstIp + ":" + dstPort + ":" + dstAppId;
        UDTConnection connection = (UDTConnection) this.connections.get(key);
        if (connection == null) {
            Log.i(TAG, "Remove connection success");
            i = j;
        } else {
            connection.close(isCtrl);
            i = j;
            Log.i(TAG, "Remove connection success");
            if ((connection.getCtrlSender() == null) && (connection.getDataSender() == null)) {
                this.connections.remove(key);
            }
        }
        return i;
    }

    /**
     * Sends over the data path with sendData; -1 when no connection matches.
     */
    public int sendStream(int srcAppId, int dstIp, int dstPort, int dstAppId, byte[] data) {
        int j = -1;

        UDTConnection connection = (UDTConnection) this.connections.get(srcAppId + ":" + dstIp + ":" + dstPort + ":" + dstAppId);
        if (connection != null) {
            j = connection.sendData(srcAppId, dstAppId, data);
        } else {
            Log.i(TAG, "No target socket connection created!");

        }

        return j;
    }

    /**
     * Closes both halves of every connection, then stops every TCP and UDP server, clearing each
     * map after its loop; callbacks are cleared last.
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
     * Picks the callback by srcAppId, the local app that owns the connection, and reports the
     * remote ip, port and app id through onStarted or notifyStart.
     */
    public void notifyClosed(int srcAppId, int dstIp, int dstPort, int dstAppId) {
        if (this.apiListener != null) {
            this.apiListener.notifyStart(dstIp, dstPort, dstAppId);
        } else {
            if (this.callbacks != null) {
                TransmitCallback callback = (TransmitCallback) this.callbacks.get(srcAppId);
                if (callback != null) {
                    try {
                        callback.onStarted(dstIp, dstPort, dstAppId);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");
                }
            }

        }
    }

    /**
     * Picks the callback by dstAppId and reports through onDataSent or receiveChunk.
     */
    public void deliverStream(int ip, int port, int srcAppId, int dstAppId, byte[] data, int length) {
        if (this.apiListener != null) {
            this.apiListener.receiveChunk(ip, port, srcAppId, data, length);
        } else {
            if (this.callbacks != null) {
                TransmitCallback callback = (TransmitCallback) this.callbacks.get(dstAppId);
                if (callback != null) {
                    try {
                        callback.onDataSent(ip, port, srcAppId, data, length);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");
                }
                return;
            }

        }
    }

    /**
     * Returns 0 once a new UDP server thread is started and -1 if the port already has one; socket
     * errors show only in the server's log.
     */
    public int startUdpServer(int port) {
        int j = -1;

        int i = 0;

        if (this.udpServers.get(port) == null) {
            UdpServer server = new UdpServer(this, port);
            new Thread(server).start();
            this.udpServers.put(port, server);
            Log.i(TAG, "UDTUDPServer on port " + port + " start!");

            j = i;

        } else {
            Log.i(TAG, "UDTUDPServer on port " + port + " already start!");

        }

        return j;
    }

    /**
     * Returns the UdpDataSender result, or -1 when no sender is set.
     */
    public int sendUdp(int srcAppId, int dstIp, int dstPort, int dstAppId, byte[] data) {
        int j = -1;

        int i = 0;

        if (this.udpSender != null) {
            j = this.udpSender.send(srcAppId, dstIp, dstPort, dstAppId, data);
            i = j;
        } else {
            Log.i(TAG, "No target socket connection created!");
            i = j;
        }
        return i;
    }

    /**
     * Picks the callback by dstAppId and reports the remote ip, port and srcAppId through
     * onStopped or notifyComplete.
     */
    public void notifyError(int ip, int port, int srcAppId, int dstAppId) {
        if (this.apiListener != null) {
            this.apiListener.notifyComplete(ip, port, srcAppId);
        } else {
            if (this.callbacks != null) {
                TransmitCallback callback = (TransmitCallback) this.callbacks.get(dstAppId);
                if (callback != null) {
                    try {
                        callback.onStopped(ip, port, srcAppId);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");
                }
                return;
            }

        }
    }

    /**
     * Picks the callback by srcAppId, like notifyDisconnect, and passes isCtrl so the app can tell
     * the control half from the data half.
     */
    public void notifyStatus(int srcAppId, int dstIp, int dstPort, int dstAppId, boolean isCtrl) {
        if (this.apiListener != null) {
            this.apiListener.notifyState(dstIp, dstPort, dstAppId, isCtrl);
        } else {
            if (this.callbacks != null) {
                TransmitCallback callback = (TransmitCallback) this.callbacks.get(srcAppId);
                if (callback != null) {
                    try {
                        callback.onStateChanged(dstIp, dstPort, dstAppId, isCtrl);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");

                }

            }

        }
    }

    /**
     * The first argument is passed through as the first callback argument, while the callback is
     * chosen by srcAppId.
     */
    public void deliverUdpData(int dstAppId, int ip, int port, int srcAppId, byte[] data, int length) {
        if (this.apiListener != null) {
            this.apiListener.notifyChunk(dstAppId, ip, port, data, length);
        } else {
            if (this.callbacks != null) {
                TransmitCallback callback = (TransmitCallback) this.callbacks.get(srcAppId);
                if (callback != null) {
                    try {
                        callback.onDataAvailable(dstAppId, ip, port, data, length);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");
                }
                return;
            }

        }
    }

    /**
     * The entry is removed before stop(), so the same port can be started again right away; -1 if
     * no server was registered.
     */
    public int stopTcpServer(int port) {
        int j = -1;

        int i = 0;
        TcpServer server = (TcpServer) this.tcpServers.remove(port);
        if (server != null) {
            server.stop();
            Log.i(TAG, "UDTTCPServer on port " + port + " closed");
            j = i;
        } else {
            Log.i(TAG, "UDTTCPServer on port " + port + " already closed");
        }

        return j;
    }

    /**
     * Picks the callback by srcAppId and reports through onFlagChanged or notifyResult, with
     * isCtrl naming the half.
     */
    public void notifyDisconnect(int srcAppId, int dstIp, int dstPort, int dstAppId, boolean isCtrl) {
        if (this.apiListener != null) {
            this.apiListener.notifyResult(dstIp, dstPort, dstAppId, isCtrl);
        } else {
            if (this.callbacks != null) {
                TransmitCallback callback = (TransmitCallback) this.callbacks.get(srcAppId);
                if (callback != null) {
                    try {
                        callback.onFlagChanged(dstIp, dstPort, dstAppId, isCtrl);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e.toString());
                    }
                } else {
                    Log.i(TAG, "No target application's callback registed");
                }
                return;
            }

        }
    }

    /**
     * Removes before stopping, like stopTcpServer; -1 if no server was registered for the port.
     */
    public int stopUdpServer(int port) {
        int j = -1;

        int i = 0;

        UdpServer server = (UdpServer) this.udpServers.remove(port);
        if (server != null) {
            server.stop();
            Log.i(TAG, "UDTUDPServer on port " + port + " closed");
            j = i;

        } else {
            Log.i(TAG, "UDTUDPServer on port " + port + " already closed");

        }
        return j;
    }
}
