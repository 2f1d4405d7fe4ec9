package com.cyvolio.tvassistant.socket.base;

/**
 * USER data carries only a queue id, and the event is fetched from EventManager. SYSTEM data
 * carries the event itself.
 */
public class EventData {

    public enum Type {
        NONE, SYSTEM, USER
    }

    private Type type = Type.NONE;
    private Integer id = -1;
    private Event event = null;

    public EventData() {

    }

    public EventData(Type type, Event event, Integer id) {
        this.type = type;
        this.event = event;
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    /**
     * @return the id of a queued user event, or null if none was available
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return the event carried directly by this data
     */
    public Event getEvent() {
        return event;
    }
}
