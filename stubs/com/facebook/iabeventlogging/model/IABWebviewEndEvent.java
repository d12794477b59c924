// Stands in for the browser event-logging library's page-load summary event: load timings,
// counts, and per-resource [start, end] timings.
package com.facebook.iabeventlogging.model;

import java.util.ArrayList;
import java.util.List;

public class IABWebviewEndEvent extends IABEvent {
    public long loadStart;
    public long loadEnd;
    public long firstPaint;
    public long domReady;
    public long ttiStart;
    public long ttiEnd;
    public long timeToRender;
    public int redirectCount;
    public int requestCount;
    public int errorCount;
    public int resourceCount;
    public final ArrayList<List<Number>> resourceTimings = new ArrayList<>();

    public IABWebviewEndEvent(long timestamp) {
        super(IABEventType.IAB_WEBVIEW_END, timestamp);
    }
}
