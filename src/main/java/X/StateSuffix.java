/*
 * getSuffix("main") gives "_main", the default suffix for the main process.
 */
package X;

/** The end of an app state log file's name: the kind of process that wrote it. */
public final class StateSuffix {
    public static String suffixKey = "main";

    public static String getSuffix(String key) {
        return "_" + key;
    }
}
