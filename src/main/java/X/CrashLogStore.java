/*
 * Pairs the crash reporter with the crash_logs directory under the app's private files dir; the
 * directory itself is not created here.
 */
package X;

import android.content.Context;

import java.io.File;

/** The directory crash logs are kept in until they are uploaded. */
public final class CrashLogStore {
    public final File dir;
    public final CrashReporter reporter;

    public CrashLogStore(Context context, CrashReporter reporter) {
        this.dir = new File(context.getFilesDir(), "crash_logs");
        this.reporter = reporter;
    }
}
