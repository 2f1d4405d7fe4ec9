/*
 * Frames payloads with a 16-byte header for sending and decodes such headers on receipt. For
 * sending, load fills the fixed header fields. nextChunk then steps through the payload in chunks
 * of at most maxPayload bytes, updating the continuation bit and length field each time. After
 * each call the caller reads header, payload, offset and chunk size. For receiving, parseHeader
 * decodes the fields, getNextChunkLength gives the body bytes to read, and handleData counts each
 * body chunk against the remaining total.
 */
package com.xiaomi.milink.transmit.core;

import android.util.Log;

public class DataPacket {
    private static final String TAG = com.xiaomi.milink.transmit.core.DataPacket.class.getName();
    /**
     * Headers of 16 to 31 bytes are accepted; 31 is the largest value the 5-bit length field in
     * byte 7 can hold.
     */
    private final int fixedHeaderSize = 16;
    private final int maxHeaderSize = 31;
    private final int maxPayload;
    private byte[] header;
    private byte[] payload;
    private byte magic;
    private byte kind;
    private byte headerLen;
    private int seq;
    private int sendLength;
    private byte type;
    private int offset;
    private int totalLength;
    private int chunkSize;
    private int srcAppId;
    private int dstAppId;
    /**
     * Bytes still to send, or still to receive; the same counter serves both directions.
     */
    private int remaining;
    private int headerSize;

    public DataPacket(boolean isLargeBuffer) {
        this.maxPayload = isLargeBuffer?102400:1440;
    }

    /**
     * Example with maxPayload 1440 and 3000 bytes loaded: the chunks start at offsets 0, 1440 and
     * 2880 with sizes 1440, 1440 and 120. The first chunk carries the total 3000 in bytes 8 to 11
     * and clears bit 8 of byte 1. Later chunks carry their own size and set that bit. Returns
     * false once remaining is 0 or nothing is loaded.
     */
    public boolean nextChunk() {
        if(this.payload != null && this.remaining != 0) {
            this.offset = this.totalLength - this.remaining;
            this.chunkSize = this.remaining > this.maxPayload?this.maxPayload:this.remaining;
            this.sendLength = this.totalLength == this.remaining?this.totalLength:this.chunkSize;
            byte[] headerBytes = this.header;
            headerBytes[1] = (byte)(headerBytes[1] & 247);
            headerBytes = this.header;
            headerBytes[1] = (byte)(headerBytes[1] | (this.totalLength == this.remaining?0:8));
            this.header[8] = (byte)(this.sendLength >> 24);
            this.header[9] = (byte)(this.sendLength >> 16);
            this.header[10] = (byte)(this.sendLength >> 8);
            this.header[11] = (byte)this.sendLength;
            this.remaining -= this.chunkSize;
            return true;
        } else {
            Log.i(TAG, "Make UDT data packet failed!");
            return false;
        }
    }

    /**
     * Null data clears the state and returns false. Otherwise byte 0 gets 85, the high nibble of
     * byte 1 gets 1, and the low 5 bits of byte 7 hold the header size, 16. The ids go big-endian
     * into bytes 12 to 15, and the data array itself is kept as the payload.
     */
    public boolean load(int srcAppId, int dstAppId, byte[] data) {
        if(data == null) {
            this.payload = null;
            this.header = null;
            this.totalLength = 0;
            this.remaining = 0;
            Log.i(TAG, "Load UDT data failed!");
            return false;
        } else {
            this.header = new byte[headerSize = fixedHeaderSize];
            this.header[0] = (byte)85;
            // The masks act on a freshly zeroed array, so only the ORed bits end up set.
            this.header[1] = (byte)(this.header[1] & 15);
            this.header[1] = (byte)(this.header[1] | 16);
            this.header[7] = (byte)(this.header[7] & 224);
            this.header[7] = (byte)(this.header[7] | (byte)(headerSize & 31));
            this.header[12] = (byte)(srcAppId >> 8 & 255);
            this.header[13] = (byte)(srcAppId & 255);
            this.header[14] = (byte)(dstAppId >> 8 & 255);
            this.header[15] = (byte)(dstAppId & 255);
            this.payload = data;
            this.totalLength = data.length;
            this.remaining = data.length;
            return true;
        }
    }

    /**
     * Accepts 16 to 31 bytes and returns true only when byte 0 is 85. A chunk outside that size
     * range leaves every field unchanged.
     */
    public boolean parseHeader(byte[] chunk) {
        if(this.fixedHeaderSize <= chunk.length && chunk.length <= this.maxHeaderSize) {
            this.magic = chunk[0];
            this.kind = (byte)(chunk[1] >> 4 & 15);
            this.headerLen = (byte)(chunk[7] & 31);
            this.seq &= 0;
            this.seq |= (chunk[8] & 255) << 24;
            this.seq |= (chunk[9] & 255) << 16;
            this.seq |= (chunk[10] & 255) << 8;
            this.seq |= chunk[11] & 255;
            // For a first chunk (bit clear) the length field is the whole message size, so it
            // resets both receive counters. For a later chunk the counters carry over and the
            // length field goes unused.
            this.type = (chunk[1] & 8) == 0?(byte)0:1;
            this.srcAppId &= 0;
            this.srcAppId |= (chunk[12] & 255) << 8;
            this.srcAppId |= chunk[13] & 255;
            this.dstAppId &= 0;
            this.dstAppId |= (chunk[14] & 255) << 8;
            this.dstAppId |= chunk[15] & 255;
            if(this.type == 0) {
                this.totalLength = this.seq;
                this.remaining = this.seq;
            }

            return 85 == this.magic;
        } else {
            Log.i(TAG, "Handle UDT packet head failed!");
            return false;
        }
    }

    /**
     * Subtracts the chunk size from remaining and keeps the chunk only if the count stays
     * non-negative. The stored payload is always the latest chunk, not an assembled message. A
     * null chunk fails.
     */
    public boolean handleData(byte[] chunk) {
        if(chunk != null) {
            this.remaining -= chunk.length;
            if(this.remaining >= 0) {
                this.payload = chunk;
                return true;
            }
        }

        Log.i(TAG, "Handle UDT packet data failed!");
        return false;
    }

    public byte[] getHeader() {
        return this.header;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public int getType() {
        return this.type;
    }

    public int getSrcAppId() {
        return this.srcAppId;
    }

    public int getDstAppId() {
        return this.dstAppId;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getTotalLength() {
        return this.totalLength;
    }

    public int getChunkSize() {
        return this.chunkSize;
    }

    /**
     * With maxPayload 1440: remaining 3000 gives 1440, remaining 1440 gives 1440 and remaining 100
     * gives 100.
     */
    public int getNextChunkLength() {
        return this.remaining - this.maxPayload > 0?this.maxPayload:this.remaining;
    }
}
