/*
 * Reporting steps run first and the replaced handler always runs last, so the error still reaches
 * it after the report is written.
 */
package X;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * The process's uncaught-exception handler: runs the registered crash handlers, writes the report
 * (its fields and the stack trace) under the crash_reports dir and passes the error on to the
 * handler it replaced. A crash in the first seconds of the process sets the instacrash tracker.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final long INSTACRASH_MS = 5000L;
    public final ReportConfig reportConfig;
    /**
     * Read when the object is built, so it is whatever handler was the default at that moment;
     * when it is null the error stops here.
     */
    public final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandler(ReportConfig reportConfig) {
        this.reportConfig = reportConfig;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            HandlerRegistry.dispatch(thread, error);
            Context context = AppHolder.getContext();
            // With TimeUtil.now() at 3200 the tracker is set, while at 5000 it is not; commit
            // writes synchronously rather than in the background, since the process is about to
            // die.
            if (TimeUtil.now() < INSTACRASH_MS) {
                CrashReportUtils.prefs(context).edit().putBoolean("instacrash_tracker", true).commit();
            }
            StringWriter trace = new StringWriter();
            error.printStackTrace(new PrintWriter(trace));
            JSONObject report = new JSONObject(reportConfig.collect());
            report.put("thread", thread.getName()).put("stack_trace", trace.toString());
            // Mode 0 keeps the directory private; the file is named by epoch milliseconds plus
            // .json.
            File file = new File(context.getDir("crash_reports", 0), System.currentTimeMillis() + ".json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(report.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            // Any failure while reporting, even an Error, is only logged, so the previous handler
            // below still gets the crash.
            LogUtil.error("CrashHandler", "Cannot write the crash report: " + t);
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
