/*
 * Process-wide singleton that queues and routes events. post either dispatches at once or stores
 * the event in a map under a reusable integer id and pushes that id into a blocking source, and
 * nextEvent on the consuming thread pops an id and removes the stored event. Listeners are kept
 * per target object, one per event type, and dispatch calls the one that matches the event's
 * target and type. Access to the map and the listeners is synchronized on the instance, while the
 * source queue handles its own blocking.
 */
package com.cyvolio.tvassistant.socket.base;

import com.cyvolio.tvassistant.socket.base.exceptions.InvalidMessageException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class EventManager {
    private static EventManager instance;
    private static Object lock = new Object();
    EventSource source = new BlockingEventSource();
    private Map<Integer, Event> eventMap = new HashMap<Integer, Event>();
    /**
     * Ids freed by takeEvent; they are reused before new ones are made.
     */
    private LinkedList<Integer> freeIds = new LinkedList<Integer>();
    /**
     * event 在这里映射，对一个target来说，一种类型的event只能有一个listener。
     */
    private Map<Object, Map<EventType, EventListener>> listeners = new HashMap<Object, Map<EventType, EventListener>>();

    private EventManager() {
        super();
    }

    public static EventManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new EventManager();
            }
            return instance;
        }
    }

    /**
     * Removes the stored event and frees its id. An id with no entry, such as the null id after a
     * poll timeout, yields a new UNKNOWN event and frees nothing.
     */
    private synchronized Event takeEvent(Integer id) {
        Event event = this.eventMap.remove(id);

        if (event == null) {
            event = new Event();
        } else {
            freeIds.addLast(id);
        }

        return event;
    }

    private synchronized Integer putEvent(Event event) {
        Integer id;
        if (!freeIds.isEmpty()) {
            // Reuses the most recently freed id. For example, posts get ids 0, 1 and 2, and taking
            // 1 frees it, so the next post gets 1 instead of the map size 2, which is still in
            // use.
            id = freeIds.remove(freeIds.size() - 1);
        } else {
            id = eventMap.size();
        }

        eventMap.put(id, event);

        return id;
    }

    public Event nextEvent(Event e, double timeout) throws InvalidMessageException {
        EventData data;
        try {
            // A negative timeout blocks with no limit; any other value is a wait in seconds.
            if (timeout < 0) {
                data = source.take();
            } else {
                data = source.poll(timeout);
            }
        } catch (InterruptedException e1) {
            e1.printStackTrace();
            return null;
        }

        Event event = null;
        switch (data.getType()) {
            case NONE:
                // NONE data is retried only when blocking; with a timeout the result is null.
                if (timeout < 0) {
                    event = nextEvent(e, timeout);
                }
                break;
            case SYSTEM:
                // 不需要复制
                event = data.getEvent();
                break;
            case USER:
                event = takeEvent(data.getId());
                break;
            default:
                throw new InvalidMessageException("Invalid message type: "
                        + data.getType());
        }

        return event;
    }

    public synchronized void removeListener(EventType type, Object client) {
        if (listeners.containsKey(client)) {
            listeners.get(client).remove(type);
        }
    }

    public synchronized void addListener(EventType type, Object client, EventListener listener) {
        Map<EventType, EventListener> map = listeners.get(client);

        if (map == null) {
            map = new HashMap<EventType, EventListener>();
            listeners.put(client, map);
        }

        listeners.get(client).put(type, listener);
    }

    public synchronized void removeListeners(Object client) {
        listeners.remove(client);
    }

    /**
     * Runs the listener on the calling thread and returns false when none is registered for the
     * event's target and type.
     */
    public boolean dispatch(Event event) {
        Object target = event.getTarget();
        EventListener listener = getListener(event.getType(), target);
        if (listener == null) {
            getListener(EventType.UNKNOWN, target);
            return false;
        } else {
            listener.onEvent(event);
        }

        return true;
    }

    public synchronized EventListener getListener(EventType type, Object target) {
        EventListener listener = null;

        if (listeners.containsKey(target)) {
            if (listeners.get(target).containsKey(type)) {
                listener = listeners.get(target).get(type);
            }
        }

        return listener;
    }

    /**
     * Returns the listener map's live key set, so its size reflects later removals.
     */
    public Set<Object> getTargets() {
        return listeners.keySet();
    }

    public void post(Event event) {
        switch (event.getType()) {
            // post never queues or dispatches these types.
            case UNKNOWN:
            case SYSTEM:
            case TIMER:
                break;

            default:
                if (event.getFlags().equals(Event.Flags.DELIVER_IMMEDIATELY)) {
                    dispatch(event);
                    Event.release(event);
                } else {
                    // The event is stored before its id is queued, so the consumer finds it when
                    // it takes the id.
                    Integer id = putEvent(event);
                    try {
                        this.source.put(id);
                    } catch (InterruptedException e) {
                        // Drop the stored event again if it could not be queued.
                        takeEvent(id);
                        Event.release(event);
                    }
                }
                break;
        }
    }
}
