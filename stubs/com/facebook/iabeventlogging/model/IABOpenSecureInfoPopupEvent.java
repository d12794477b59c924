// Stands in for the browser event-logging library's secure-connection info popup event.
package com.facebook.iabeventlogging.model;

public class IABOpenSecureInfoPopupEvent extends IABEvent {
    public final boolean shown;

    public IABOpenSecureInfoPopupEvent(long timestamp, boolean shown) {
        super(IABEventType.IAB_OPEN_SECURE_INFO_POPUP, timestamp);
        this.shown = shown;
    }
}
