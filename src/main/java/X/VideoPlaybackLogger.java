/*
 * Each method fills in one AnalyticsEvent and logs it through BaseAnalyticsEvent. Start and
 * position events also carry the video URL, added in send.
 */
package X;

/** Logs video starts, playback positions and player errors as analytics events. */
public final class VideoPlaybackLogger {
    public static void logStart(String url) {
        send(new AnalyticsEvent("video_start"), url);
    }

    public static void logPosition(String url, int positionMs) {
        AnalyticsEvent event = new AnalyticsEvent("video_position");
        // The position is logged exactly as passed, in milliseconds. For example, a minute and a
        // half is sent as 90000.
        event.extras.putInt("position_ms", positionMs);
        send(event, url);
    }

    /**
     * Unlike the other methods this one is an instance method. Its error events carry a message
     * but no URL.
     */
    public void log(String message) {
        AnalyticsEvent event = new AnalyticsEvent("video_error");
        event.extras.putString("message", message);
        BaseAnalyticsEvent.log(event);
    }

    private static void send(AnalyticsEvent event, String url) {
        event.extras.putString("video_url", url);
        BaseAnalyticsEvent.log(event);
    }
}
