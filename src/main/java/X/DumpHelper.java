/*
 * Prints two lines for an app dump: whether a client session is attached and the live activity
 * count from AppContext.
 */
package X;

import java.io.PrintWriter;

/** The app's part of an activity dump, asked for with the argument "app". */
public final class DumpHelper {
    /** Returns whether the dump was the app's; other dumps are left to the platform. */
    public static boolean dump(String prefix, PrintWriter writer, String[] args) {
        if (args == null || args.length == 0 || !"app".equals(args[0])) {
            return false;
        }
        AppContext appContext = AppContext.INSTANCE;
        writer.println(prefix + "client: " + (appContext.client != null ? "attached" : "none"));
        writer.println(prefix + "activities: " + appContext.activityCount.get());
        // Flushes so that both lines are written out before returning.
        writer.flush();
        return true;
    }
}
