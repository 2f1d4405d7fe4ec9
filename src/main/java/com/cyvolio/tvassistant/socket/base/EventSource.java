/*
 * Id queue that EventManager reads with a blocking take or a timed poll and writes with put.
 */
package com.cyvolio.tvassistant.socket.base;

public interface EventSource {
    EventData take() throws InterruptedException;

    EventData poll(double timeout) throws InterruptedException;

    void put(Integer id) throws InterruptedException;
}
