/*
 * Output buffer for one stream: received byte chunks kept in arrival order, their total length,
 * and the command and tag that opened the stream.
 */
package com.cyvolio.tvassistant.core.adb;

import com.cyvolio.tvassistant.core.adb.protocol.AdbStream;

import java.util.LinkedList;
import java.util.List;

class PendingStream {
    AdbStream stream;
    List<byte[]> chunks = new LinkedList<>();
    int length = 0;
    String command;

    String tag;


    PendingStream(AdbStream stream, String command, String tag) {
        this.stream = stream;
        this.command = command;
        this.tag = tag;
    }
}
