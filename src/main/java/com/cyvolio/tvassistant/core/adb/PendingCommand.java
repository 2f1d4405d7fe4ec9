/*
 * AdbStreamException subclass that keeps its own reference to the connection and stores the
 * command as payload and the tag as options.
 */
package com.cyvolio.tvassistant.core.adb;

import com.cyvolio.tvassistant.core.adb.protocol.AdbConnection;

public class PendingCommand extends AdbStreamException {
    public AdbConnection connection;
    public String payload;
    public String options;

    public PendingCommand(String host, AdbConnection conn, String command, String tag) {
        super(host, conn);
        this.connection = conn;
        this.payload = command;
        this.options = tag;
    }
}
