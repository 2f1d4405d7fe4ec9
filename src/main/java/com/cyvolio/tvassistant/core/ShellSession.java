/*
 * Contract for a closeable shell session: open it, write, flush or execute commands, and set a
 * Command as its callback.
 */
package com.cyvolio.tvassistant.core;

import java.io.Closeable;

public interface ShellSession extends Closeable {
    void open();

    void write(String cmd);

    void writeLine(String cmd);

    void flush();

    boolean isOpen();

    void setCallback(Command cmd);

    void execute(String command, String id);
}
