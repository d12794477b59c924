// Stands in for the browser event-logging library's page refresh event.
package com.facebook.iabeventlogging.model;

public class IABRefreshEvent extends IABEvent {
    public final String url;

    public IABRefreshEvent(long timestamp, String url) {
        super(IABEventType.IAB_REFRESH, timestamp);
        this.url = url;
    }
}
