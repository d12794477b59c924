/*
 * Immutable holder of the crash reporter's context, report URL and ANR flag, handed to
 * MarauderReporter.init.
 */
package X;

import android.content.Context;

/** The crash reporter's setup: its context, report URL and whether ANR detection is on. */
public final class MarauderConfig {
    public final Context context;
    public final String reportUrl;
    public final boolean anrEnabled;

    public MarauderConfig(Context context, String reportUrl, boolean anrEnabled) {
        this.context = context;
        this.reportUrl = reportUrl;
        this.anrEnabled = anrEnabled;
    }
}
