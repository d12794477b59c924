/*
 * Holds the log store and reporter an upload needs; construction does no work.
 */
package X;

/** Uploads the stored crash logs. */
public final class CrashLogUploader {
    public final CrashLogStore store;
    public final CrashReporter reporter;

    public CrashLogUploader(CrashLogStore store, CrashReporter reporter) {
        this.store = store;
        this.reporter = reporter;
    }
}
