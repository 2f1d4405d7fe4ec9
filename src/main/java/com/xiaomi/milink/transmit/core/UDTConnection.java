/*
 * Holds the two TCP links between a local app and one remote app at an address and port. There is
 * a control link and a data link, each made of a sender and a DataReceiver sharing one channel.
 * Links are dialled here by createConnection or handed in by setCtrl and setData. When either half
 * of a link fails, it calls removeCtrlSender, removeDataSender or removeRecver. These close both
 * halves and report the disconnect to the TransmitManager. ctrlLock guards the control pair and
 * dataLock the data pair, so the two links change independently.
 */
package com.xiaomi.milink.transmit.core;

import android.util.Log;

import com.xiaomi.milink.udt.util.UdtSettings;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

public class UDTConnection {
    private static final String TAG = com.xiaomi.milink.transmit.core.UDTConnection.class.getName();
    private CtrlSender tcpCtrlSender = null;
    private DataReceiver tcpCtrlRecver = null;
    private TcpDataSender tcpDataSender = null;
    private DataReceiver tcpDataRecver = null;
    private byte[] ctrlLock = new byte[1];
    private byte[] dataLock = new byte[1];
    /**
     * These ids and the remote address are fixed for the object's life and are passed to every
     * manager notification.
     */
    private final int srcAppId;
    private final int dstIp;
    private final int dstPort;
    private final int dstAppId;
    private TransmitManager engine;

    public UDTConnection(int srcAppId, int dstIp, int dstPort, int dstAppId, TransmitManager engine) {
        this.srcAppId = srcAppId;
        this.dstIp = dstIp;
        this.dstPort = dstPort;
        this.dstAppId = dstAppId;
        this.engine = engine;
    }

    /**
     * Makes a blocking connect with a 20-second timeout. On any failure it closes the half-opened
     * channel and returns null.
     */
    private SocketChannel connectChannel(InetAddress ia, int port) {
        SocketChannel channel = null;
        SocketChannel opened = null;

        try {
            opened = SocketChannel.open();
            opened.configureBlocking(true);
            InetSocketAddress address = new InetSocketAddress(ia, port);
            opened.socket().connect(address, 20000);
            if(opened.finishConnect()) {
                channel = opened;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.toString());
            if(opened != null) {
                try {
                    opened.close();
                } catch (Exception ignored) {
                }
            }
        }

        return channel;
    }

    /**
     * Returns -1 when no manager is set, otherwise 0.
     */
    public int notifyClosed() {
        if(this.engine != null) {
            this.engine.notifyClosed(this.srcAppId, this.dstIp, this.dstPort, this.dstAppId);
            return 0;
        } else {
            return -1;
        }
    }

    public int sendCtrl(int srcAppId, int dstAppId, byte[] data) {
        // The field is read once into a local, so the check and the call use the same sender.
        CtrlSender sender = this.tcpCtrlSender;
        if(sender != null) {
            return sender.sendPacket(srcAppId, dstAppId, data);
        } else {
            Log.i(TAG, "No UDTTCPCtrlSender!");
            return -1;
        }
    }

    /**
     * Returns 0 once the link is up, or -1 if connecting failed. A control link gets a CtrlSender,
     * which sends the init message at once, plus a receiver thread. A data link gets a
     * TcpDataSender and a receiver, each on its own thread, sharing the new channel. setConnection
     * runs after the threads start, so a failure before then makes that part close itself instead
     * of going through this object.
     */
    public int createConnection(boolean isCtrl) {
        int result = -1;
        InetAddress ia = UdtSettings.intToAddress(this.dstIp);
        SocketChannel channel = this.connectChannel(ia, this.dstPort);
        if(channel == null) {
            if(isCtrl) {
                Log.i(TAG, "Create ctrl connection with " + ia.getHostName() + " failed!");
            } else {
                Log.i(TAG, "Create data connection with " + ia.getHostName() + " failed!");
            }
        } else {
            if(isCtrl) {
                Log.i(TAG, "Create ctrl connection with " + ia.getHostName() + " success");
            } else {
                Log.i(TAG, "Create data connection with " + ia.getHostName() + " success");
            }

            if(isCtrl) {
                this.tcpCtrlSender = new CtrlSender(channel, this.srcAppId, this.dstAppId);
                // isCtrl is true here, so the receiver starts in control mode.
                this.tcpCtrlRecver = new DataReceiver(channel, this.engine, isCtrl);
                new Thread(this.tcpCtrlRecver).start();
                this.tcpCtrlSender.setConnection(this);
                this.tcpCtrlRecver.setConnection(this);
                this.engine.notifyStatus(this.srcAppId, this.dstIp, this.dstPort, this.dstAppId, isCtrl);
                result = 0;
            } else {
                this.tcpDataSender = new TcpDataSender(channel, this.srcAppId, this.dstAppId);
                new Thread(this.tcpDataSender).start();
                this.tcpDataRecver = new DataReceiver(channel, this.engine, isCtrl);
                new Thread(this.tcpDataRecver).start();
                this.tcpDataSender.setConnection(this);
                this.tcpDataRecver.setConnection(this);
                this.engine.notifyStatus(this.srcAppId, this.dstIp, this.dstPort, this.dstAppId, isCtrl);
                result = 0;
            }
        }

        return result;
    }

    /**
     * Ignores any sender that is not the current one, so a stale or repeated callback does
     * nothing. The receiver is closed too, since both use one channel, and then a control
     * disconnect is reported.
     */
    public void removeCtrlSender(CtrlSender sender) {
        synchronized(this.ctrlLock) {
            if(sender != this.tcpCtrlSender || this.tcpCtrlSender == null) {
                return;
            }

            this.tcpCtrlSender.close();
            this.tcpCtrlSender = null;
            if(this.tcpCtrlRecver != null) {
                this.tcpCtrlRecver.close();
                this.tcpCtrlRecver = null;
            }

            Log.i(TAG, "Remove UDTTCPCtrlSender success");
            this.engine.notifyDisconnect(this.srcAppId, this.dstIp, this.dstPort, this.dstAppId, true);
        }

    }

    /**
     * Installs a control pair accepted from the peer, closing any current sender or receiver
     * first, then reports the control link as up. Neither argument may be null, since
     * setConnection is called on each.
     */
    public void setCtrl(CtrlSender sender, DataReceiver recver) {
        synchronized(this.ctrlLock) {
            if(this.tcpCtrlSender == null) {
                this.tcpCtrlSender = sender;
                this.tcpCtrlSender.setConnection(this);
            } else {
                this.tcpCtrlSender.close();
                this.tcpCtrlSender = sender;
                this.tcpCtrlSender.setConnection(this);
            }

            if(this.tcpCtrlRecver == null) {
                this.tcpCtrlRecver = recver;
                this.tcpCtrlRecver.setConnection(this);
            } else {
                this.tcpCtrlRecver.close();
                this.tcpCtrlRecver = recver;
                this.tcpCtrlRecver.setConnection(this);
            }

            this.engine.notifyStatus(this.srcAppId, this.dstIp, this.dstPort, this.dstAppId, true);
        }
    }

    /**
     * A receiver may belong to either link, so both locks are taken in turn. Only the matching
     * pair is closed and reported, with true for control and false for data.
     */
    public void removeRecver(DataReceiver recver) {
        synchronized(this.ctrlLock) {
            if(recver == this.tcpCtrlRecver && this.tcpCtrlRecver != null) {
                this.tcpCtrlRecver.close();
                this.tcpCtrlRecver = null;
                if(this.tcpCtrlSender != null) {
                    this.tcpCtrlSender.close();
                    this.tcpCtrlSender = null;
                }

                Log.i(TAG, "Remove UDTTCPCtrlRecver success");
                this.engine.notifyDisconnect(this.srcAppId, this.dstIp, this.dstPort, this.dstAppId, true);
            }
        }

        synchronized(this.dataLock) {
            if(recver == this.tcpDataRecver && this.tcpDataRecver != null) {
                this.tcpDataRecver.close();
                this.tcpDataRecver = null;
                if(this.tcpDataSender != null) {
                    this.tcpDataSender.close();
                    this.tcpDataSender = null;
                }

                Log.i(TAG, "Remove UDTTCPDataRecver success");
                this.engine.notifyDisconnect(this.srcAppId, this.dstIp, this.dstPort, this.dstAppId, false);
            }

        }
    }

    /**
     * Mirrors removeCtrlSender for the data pair and reports false for control.
     */
    public void removeDataSender(TcpDataSender sender) {
        synchronized(this.dataLock) {
            if(sender != this.tcpDataSender || this.tcpDataSender == null) {
                return;
            }

            this.tcpDataSender.close();
            this.tcpDataSender = null;
            if(this.tcpDataRecver != null) {
                this.tcpDataRecver.close();
                this.tcpDataRecver = null;
            }

            Log.i(TAG, "Remove UDTTCPDataSender success");
            this.engine.notifyDisconnect(this.srcAppId, this.dstIp, this.dstPort, this.dstAppId, false);
        }

    }

    /**
     * Mirrors setCtrl for the data pair and reports the data link as up.
     */
    public void setData(TcpDataSender sender, DataReceiver recver) {
        synchronized(this.dataLock) {
            if(this.tcpDataSender == null) {
                this.tcpDataSender = sender;
                this.tcpDataSender.setConnection(this);
            } else {
                this.tcpDataSender.close();
                this.tcpDataSender = sender;
                this.tcpDataSender.setConnection(this);
            }

            if(this.tcpDataRecver == null) {
                this.tcpDataRecver = recver;
                this.tcpDataRecver.setConnection(this);
            } else {
                this.tcpDataRecver.close();
                this.tcpDataRecver = recver;
                this.tcpDataRecver.setConnection(this);
            }

            this.engine.notifyStatus(this.srcAppId, this.dstIp, this.dstPort, this.dstAppId, false);
        }
    }

    /**
     * Pauses the current data sender; returns -1 when there is no data link.
     */
    public int cancelSend() {
        TcpDataSender sender = this.tcpDataSender;
        if(sender != null) {
            sender.pause();
            Log.i(TAG, "Cancel send success");
            return 0;
        } else {
            Log.i(TAG, "Cancel send failed!");
            return -1;
        }
    }

    /**
     * Returns the sender's own result, or -1 when there is no data link.
     */
    public int sendData(int srcAppId, int dstAppId, byte[] data) {
        TcpDataSender sender = this.tcpDataSender;
        if(sender != null) {
            return sender.send(srcAppId, dstAppId, data);
        } else {
            Log.i(TAG, "No UDTTCPDataSender!");
            return -1;
        }
    }

    /**
     * Closes both halves of the chosen link and reports the disconnect even when nothing was open;
     * it always returns 0.
     */
    public int close(boolean isCtrl) {
        if(isCtrl) {
            synchronized(this.ctrlLock) {
                if(this.tcpCtrlSender != null) {
                    this.tcpCtrlSender.close();
                    this.tcpCtrlSender = null;
                }

                if(this.tcpCtrlRecver != null) {
                    this.tcpCtrlRecver.close();
                    this.tcpCtrlRecver = null;
                }

                this.engine.notifyDisconnect(this.srcAppId, this.dstIp, this.dstPort, this.dstAppId, isCtrl);
            }
        } else {
            synchronized(this.dataLock) {
                if(this.tcpDataSender != null) {
                    this.tcpDataSender.close();
                    this.tcpDataSender = null;
                }

                if(this.tcpDataRecver != null) {
                    this.tcpDataRecver.close();
                    this.tcpDataRecver = null;
                }

                this.engine.notifyDisconnect(this.srcAppId, this.dstIp, this.dstPort, this.dstAppId, isCtrl);
            }
        }

        return 0;
    }

    public CtrlSender getCtrlSender() {
        return this.tcpCtrlSender;
    }

    public TcpDataSender getDataSender() {
        return this.tcpDataSender;
    }
}
