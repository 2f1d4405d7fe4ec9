/*
 * Holds one message for EventManager: a type, a target object that selects the listener, an opaque
 * data payload and delivery flags. All fields are set at construction and only read afterwards.
 */
package com.cyvolio.tvassistant.socket.base;

public class Event {

    public enum Flags {

        /**
         * EventManager.post checks only DELIVER_IMMEDIATELY, which makes it dispatch on the
         * caller's thread instead of queuing.
         */
        NONE(0), DELIVER_IMMEDIATELY(1), DONTFREEDATA(2);

        private int value;

        Flags(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    private Object target;
    private EventType type;
    private Object data;
    private Flags flags;
    private String name = "";

    /**
     * Type UNKNOWN, which post drops; the manager also returns such an event when a queued id has
     * no stored event.
     */
    public Event() {
        this(EventType.UNKNOWN, null, null, Flags.NONE);
    }

    public Event(EventType type, Object target, Object data) {
        this(type, target, data, Flags.NONE);
    }

    public Event(EventType type, Object target, Object data, Flags flags) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.flags = flags;
    }

    public static void release(Event event) {
        // Currently a no-op.
    }

    /**
     * @return the type
     */
    public EventType getType() {
        return type;
    }

    /**
     * @return the target
     */
    public Object getTarget() {
        return target;
    }

    /**
     * @return the data
     */
    public Object getData() {
        return data;
    }

    /**
     * @return the flags
     */
    public Flags getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return "Event{" + "type=" + type + ", target=" + target + ", data=" + data + ", flags=" + flags + ", name='" + name + '\'' + '}';
    }


}
