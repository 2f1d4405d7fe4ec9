/*
 * Builds and parses a fixed 10-byte control message. The message is a 1-byte type, a 4-byte
 * big-endian body length, then a flag byte and two 16-bit big-endian app ids. buildInit fills the
 * buffer for sending. parse reads the type and length and checks that the body fits; only for type
 * 0 does it hand off to parseInit, which fills the flag and the ids that the getters expose. When
 * parsing fails, flag and ids keep their previous values.
 */
package com.xiaomi.milink.transmit.core;

import android.util.Log;

public class ControlPacket {
    private int type;
    private int length;
    private byte[] buffer;

    private int flag;
    private int srcAppId;
    private int dstAppId;

    /**
     * Reads bytes 5 to 9 after parse has checked the type. It returns -1 without touching any
     * field when fewer than 10 bytes are given. The &= 0 then |= pattern resets each field before
     * the bytes are ORed in.
     */
    private int parseInit(byte[] data) {
        if(data != null && data.length >= 10) {
            this.flag &= 0;
            this.flag |= data[5] & 255;
            this.srcAppId &= 0;
            // Ids are 16-bit big-endian, so bytes 0x01 then 0x02 give 258.
            this.srcAppId |= (data[6] & 255) << 8;
            this.srcAppId |= data[7] & 255;
            this.dstAppId &= 0;
            this.dstAppId |= (data[8] & 255) << 8;
            this.dstAppId |= data[9] & 255;
            Log.i("UDTControlData", "SrcAppID: " + this.srcAppId);
            Log.i("UDTControlData", "DstAppID: " + this.dstAppId);
            return 0;
        } else {
            return -1;
        }
    }

    public int getSrcAppId() {
        return this.srcAppId;
    }

    /**
     * Returns 0 only for a type-0 message whose declared length fits and whose init part parses;
     * every other case returns -1. data must not be null, since data.length is read before any
     * check.
     */
    public int parse(byte[] data) {
        int res = -1;
        if(data.length >= 5) {
            this.type &= 0;
            this.type |= data[0] & 255;
            this.length &= 0;
            this.length |= (data[1] & 255) << 24;
            this.length |= (data[2] & 255) << 16;
            this.length |= (data[3] & 255) << 8;
            this.length |= data[4] & 255;
            // The length counts bytes after the 5-byte prefix. buildInit writes 5, so its 10-byte
            // message passes as 5 + 5 <= 10.
            if(this.length + 5 <= data.length) {
                switch(this.type) {
                    case 0:
                        if(this.parseInit(data) < 0) {
                            Log.i("UDTControlData", "Prase init data failed!");
                        } else {
                            Log.i("UDTControlData", "Prase init data success");
                            res = 0;
                        }
                        break;
                    default:
                        Log.e("UDTControlData", "Not supported control type");
                }
            }
        }

        return res;
    }

    /**
     * The length field is written as 5, the body size after the prefix. The flag is 0 for a
     * control link and 1 otherwise. The ids are cut to their low 16 bits.
     */
    public void buildInit(int srcAppId, int dstAppId, boolean isCtrl) {
        this.buffer = new byte[10];
        this.buffer[0] = 0;
        this.buffer[1] = 0;
        this.buffer[2] = 0;
        this.buffer[3] = 0;
        this.buffer[4] = 5;
        this.buffer[5] = isCtrl?(byte)0:(byte)1;
        this.buffer[6] = (byte)(srcAppId >> 8 & 255);
        this.buffer[7] = (byte)(srcAppId & 255);
        this.buffer[8] = (byte)(dstAppId >> 8 & 255);
        this.buffer[9] = (byte)(dstAppId & 255);
    }

    public int getDstAppId() {
        return this.dstAppId;
    }

    public int getFlag() {
        return this.flag;
    }

    public byte[] getBuffer() {
        return this.buffer;
    }
}
