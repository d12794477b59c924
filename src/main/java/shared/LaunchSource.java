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
    public static final Integer STAGE_4 = 10;
    public static final Integer STAGE_5 = 11;
    public static final Integer STAGE_6 = 12;
    public static final Integer STAGE_7 = 13;
    public static final Integer STAGE_8 = 14;
    public static final Integer STAGE_9 = 15;
    public static final Integer STAGE_10 = 16;
    public static final Integer STAGE_11 = 17;
    public static final Integer STAGE_12 = 18;
    public static final Integer STAGE_16 = 19;
}
