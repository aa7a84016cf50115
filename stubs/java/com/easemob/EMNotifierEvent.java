// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob;

/** One chat event: its kind and its payload (a message, or a list of messages for offline ones). */
public class EMNotifierEvent {
    public enum Event {
        EventNewMessage, EventOfflineMessage, EventNewCMDMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
