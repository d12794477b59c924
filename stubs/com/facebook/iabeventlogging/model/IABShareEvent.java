// Stands in for the browser event-logging library's share event.
package com.facebook.iabeventlogging.model;

public class IABShareEvent extends IABEvent {
    public final String subject;
    public final String url;

    public IABShareEvent(long timestamp, String subject, String url) {
        super(IABEventType.IAB_SHARE, timestamp);
        this.subject = subject;
        this.url = url;
    }
}
