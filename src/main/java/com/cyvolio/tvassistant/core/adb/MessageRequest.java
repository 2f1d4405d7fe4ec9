/*
 * AdbStreamException subclass that carries a message string alongside the host and connection
 * passed to its parent.
 */
package com.cyvolio.tvassistant.core.adb;

import com.cyvolio.tvassistant.core.adb.protocol.AdbConnection;

public class MessageRequest extends AdbStreamException {
    public String message;

    public MessageRequest(String host, AdbConnection conn, String content) {
        super(host, conn);
        this.message = content;
    }
}
