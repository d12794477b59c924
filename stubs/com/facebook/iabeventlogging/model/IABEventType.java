// Stands in for the browser event-logging library's event type enum, in the library's order. The
// app switches on these constants; those without a known name are numbered.
package com.facebook.iabeventlogging.model;

public enum IABEventType {
    IAB_BROWSER_CLOSED,
    IAB_NAVIGATION_STARTED,
    IAB_REFRESH,
    IAB_NAVIGATION_FINISHED,
    IAB_WEBVIEW_END,
    IAB_SHARE,
    IAB_OPEN_SECURE_INFO_POPUP,
    IAB_OPEN_EXTERNAL,
    IAB_EVENT_8,
    IAB_EVENT_9,
    IAB_EVENT_10,
    IAB_EVENT_11,
    IAB_EVENT_12,
    IAB_EVENT_13,
    IAB_EVENT_14,
    IAB_EVENT_15,
    IAB_EVENT_16
}
