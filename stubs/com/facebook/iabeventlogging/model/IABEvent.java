// Stands in for the browser event-logging library's base event: its type and time.
package com.facebook.iabeventlogging.model;

public class IABEvent {
    public final IABEventType type;
    public final long timestamp;

    public IABEvent(IABEventType type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
