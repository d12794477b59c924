/*
 * One static string, null until set, shared across the whole process.
 */
package X;

/** Remembers the video whose sound state was last in use. */
public final class VideoVolumeController {
    public static String currentUrl;
}
