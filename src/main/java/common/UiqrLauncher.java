/*
 * Contract for a launcher of the UI quality checks: whether they run, the report generation, and
 * the log to which LauncherCallback writes task results.
 */
package common;

import android.content.Context;

import java.util.List;

/** Runs the UI quality checks and writes their report files. */
public interface UiqrLauncher {
    boolean isEnabled();

    /** Adds the report files to outputFiles and returns the serialized roots. */
    List generateReports(List outputFiles, Context context);

    LogWriter getLogWriter();
}
