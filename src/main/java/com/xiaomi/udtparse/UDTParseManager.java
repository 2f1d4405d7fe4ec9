package com.xiaomi.udtparse;

import com.xiaomi.udtparse.channel.datamodel.UDTResult;

/**
 * Manager for parsing udt messages from incoming channel data.
 *
 */

public class UDTParseManager {
    private UDTParseManagerImpl parser;

    public UDTParseManager() {
        this.parser = new UDTParseManagerImpl();
    }

    /**
     * Receive control channel data and parse it
     * @param data
     * @return The result of parsing
     */
    public UDTResult parseCtrl(byte[] data) {
        return parser.parseCtrl(data);
    }

    /**
     * Receive data channel data and parse it
     * @param data
     * @return The result of parsing
     */
    public UDTResult parseData(byte[] data) {
        return parser.parseData(data);
    }
}
