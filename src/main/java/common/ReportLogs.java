/*
 * Collects messages and caught errors. writeTo writes every message first, one per line, then each
 * error's full stack trace, so the output does not keep the order in which they happened.
 */
package common;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/** Messages and caught errors of a report or a task. */
public final class ReportLogs {
    public final List<String> messages = new ArrayList<>();
    public final List<Throwable> errors = new ArrayList<>();

    public void writeTo(Writer writer) throws IOException {
        for (String message : messages) {
            writer.write(message + "\n");
        }
        for (Throwable error : errors) {
            StringWriter trace = new StringWriter();
            // The trace is rendered into a string first because printStackTrace takes a
            // PrintWriter, not the given Writer.
            error.printStackTrace(new PrintWriter(trace));
            writer.write(trace + "\n");
        }
    }
}
