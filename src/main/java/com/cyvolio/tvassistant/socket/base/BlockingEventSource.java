/*
 * Backs the event manager's queue with an unbounded blocking queue of event ids and hands each id
 * out as USER event data.
 */
package com.cyvolio.tvassistant.socket.base;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BlockingEventSource implements EventSource {
    private BlockingQueue<Integer> queue = new LinkedBlockingQueue<Integer>();

    @Override
    public EventData take() throws InterruptedException {
        Integer id = queue.take();
        return new EventData(EventData.Type.USER, null, id);
    }

    @Override
    public EventData poll(double timeout) throws InterruptedException {
        // The timeout is in seconds, so 1.5 becomes 1500 ms; on timeout the id is null, and the
        // manager turns that into an empty Event.
        Integer id = queue.poll((long) (timeout * 1000), TimeUnit.MILLISECONDS);
        return new EventData(EventData.Type.USER, null, id);
    }

    @Override
    public void put(Integer id) throws InterruptedException {
        queue.put(id);
    }
}
