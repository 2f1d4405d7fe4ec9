/*
 * Interprets the packets a DataReceiver reads from one TCP channel and routes them to the
 * TransmitManager. For each packet the receiver first passes the header to parseHeader, asks
 * getChunkLength how many body bytes to read, then calls handlePacket. A destination app id of 0
 * marks a control message and any other id a data packet. A parsed init message registers a
 * connection for the peer, with a sender type chosen by the handshaked flag. The peer address and
 * port are captured once, at construction.
 */
package com.xiaomi.milink.transmit.core;

import android.util.Log;

import com.xiaomi.milink.udt.util.UdtSettings;

import java.nio.channels.SocketChannel;

public class DataHandler {
    private ControlPacket controlPacket;
    private DataPacket dataPacket;
    private TransmitManager engine;
    private SocketChannel channel;
    private int ip;
    private int port;
    private DataReceiver receiver;
    /**
     * True means a control link and false a data link. It is set from isCtrl by the receiver or
     * from an init message's flag, and it chooses both the sender type and the delivery path.
     */
    private boolean handshaked;

    public DataHandler(TransmitManager engine, SocketChannel channel, DataReceiver receiver) {
        this.engine = engine;
        this.channel = channel;
        this.receiver = receiver;
        this.dataPacket = new DataPacket(true);
        this.controlPacket = new ControlPacket();
        this.ip = UdtSettings.addressToInt(channel.socket().getInetAddress());
        this.port = channel.socket().getPort();
    }

    /**
     * Always returns true, so the receiver keeps reading even after a message that fails to parse.
     */
    private boolean handleControl(byte[] data) {
        switch(this.controlPacket.parse(data)) {
            case 0:
                // Flag 0 is what buildInit writes for a control link, so the peer's init message
                // overrides the value set at construction.
                this.handshaked = this.controlPacket.getFlag() == 0;
                this.startSender(this.controlPacket.getSrcAppId(), this.controlPacket.getDstAppId());
            // Case 0 falls through to here after starting the sender.
            case 1:
                return true;
            default:
                Log.i("UDTTCPDataHandler", "Not supported packet type");
                return true;
        }
    }

    /**
     * Returns false only for an unknown type, which ends the receive loop. Type 0 marks the first
     * chunk of a message (continuation bit clear) and type 1 a later chunk.
     */
    private boolean handleData(byte[] data) {
        this.dataPacket.handleData(data);
        switch(this.dataPacket.getType()) {
            // On a data link, notifyError is called before the payload goes to deliverStream.
            case 0:
                if(this.handshaked) {
                    this.engine.deliverData(this.ip, this.port, this.dataPacket.getSrcAppId(), this.dataPacket.getDstAppId(), this.dataPacket.getPayload(), this.dataPacket.getTotalLength());
                } else {
                    this.engine.notifyError(this.ip, this.port, this.dataPacket.getSrcAppId(), this.dataPacket.getDstAppId());
                    this.engine.deliverStream(this.ip, this.port, this.dataPacket.getSrcAppId(), this.dataPacket.getDstAppId(), this.dataPacket.getPayload(), this.dataPacket.getTotalLength());
                }

                return true;
            case 1:
                if(this.handshaked) {
                    this.engine.deliverData(this.ip, this.port, this.dataPacket.getSrcAppId(), this.dataPacket.getDstAppId(), this.dataPacket.getPayload(), this.dataPacket.getTotalLength());
                } else {
                    this.engine.deliverStream(this.ip, this.port, this.dataPacket.getSrcAppId(), this.dataPacket.getDstAppId(), this.dataPacket.getPayload(), this.dataPacket.getTotalLength());
                }

                return true;
            default:
                Log.i("UDTTCPDataHandler", "Not supported packet type");
                return false;
        }
    }

    public int getChunkLength() {
        return this.dataPacket.getNextChunkLength();
    }

    public void setHandshaked(boolean flag) {
        this.handshaked = flag;
    }

    public boolean parseHeader(byte[] chunk) {
        return this.dataPacket.parseHeader(chunk);
    }

    /**
     * A control link reuses the channel for a CtrlSender, while a data link gets a TcpDataSender
     * running on its own thread. The parsed destination id is passed first and the source id last,
     * the reverse of their order in the header.
     */
    public void startSender(int srcAppId, int dstAppId) {
        if(this.handshaked) {
            CtrlSender t = new CtrlSender(this.channel);
            this.engine.registerConnection(dstAppId, this.ip, this.port, srcAppId, t, this.receiver);
        } else {
            TcpDataSender sender = new TcpDataSender(this.channel);
            new Thread(sender).start();
            this.engine.registerConnection(dstAppId, this.ip, this.port, srcAppId, sender, this.receiver);
        }

    }

    /**
     * Relies on parseHeader having run on this packet's header, because dstAppId is read from it.
     */
    public boolean handlePacket(byte[] data) {
        return this.dataPacket.getDstAppId() == 0?this.handleControl(data):this.handleData(data);
    }
}
