package com.xiaomi.udtparse.channel;

/**
 * Support of storing original data sending to data channel.
 *
 */

public class UDTRawData {
    private byte[] data;

    public UDTRawData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }
}
