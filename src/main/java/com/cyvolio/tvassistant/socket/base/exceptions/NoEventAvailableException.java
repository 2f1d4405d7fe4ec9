/*
 * Checked exception that carries only a text message, so every method that throws it must declare
 * it and every caller must catch or declare it.
 */
package com.cyvolio.tvassistant.socket.base.exceptions;

public class NoEventAvailableException extends Exception {
    private static final long serialVersionUID = 7835619124453920789L;

    public NoEventAvailableException(String msg) {
        super(msg);
    }
}
