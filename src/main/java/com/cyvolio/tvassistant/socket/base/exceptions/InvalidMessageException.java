/*
 * Checked exception that carries only a text message, so every method that throws it must declare
 * it and every caller must catch or declare it.
 */
package com.cyvolio.tvassistant.socket.base.exceptions;

public class InvalidMessageException extends Exception {
    private static final long serialVersionUID = 189730760889457948L;

    public InvalidMessageException(String msg) {
        super(msg);
    }
}
