/*
 * All values lie within -128 to 127, where Integer.valueOf returns cached instances, so an
 * autoboxed 3 is the same object as REFRESH. The browser stages take 1 to 6 and 10 to 13.
 */
package shared;

/**
 * Boxed constants compared by identity: the in-app browser's stages, used as open-URL timing
 * stages and, for 1 to 9, as the type byte of event 249.
 */
public final class LaunchSource {
    public static final Integer BROWSER_CLOSED = 1;
    public static final Integer NAVIGATION_STARTED = 2;
    public static final Integer REFRESH = 3;
    public static final Integer NAVIGATION_FINISHED = 4;
    public static final Integer SHARE = 5;
    public static final Integer OPEN_EXTERNAL = 6;
    public static final Integer WEBVIEW_END_STAGE = 10;
    public static final Integer SHARE_STAGE = 11;
    public static final Integer SECURE_INFO_POPUP_STAGE = 12;
    public static final Integer OPEN_EXTERNAL_STAGE = 13;
    // The stages of the browser events the app knows only by number, IAB_EVENT_8 to IAB_EVENT_16.
    public static final Integer STAGE_8 = 14;
    public static final Integer STAGE_9 = 15;
    public static final Integer STAGE_10 = 16;
    public static final Integer STAGE_11 = 17;
    public static final Integer STAGE_12 = 18;
    /**
     * No field exists for events 13 to 15, so STAGE_16 takes the next number, 19, not 16.
     */
    public static final Integer STAGE_16 = 19;
}
