/*
 * Holds the default content type 0 and a flag that init sets; nothing shown ever clears it.
 */
package X;

/** The kinds of content prefetched for a logged-in user. */
public final class PrefetchTypes {
    public static final Integer DEFAULT_TYPE = 0;
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
