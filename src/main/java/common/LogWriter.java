/*
 * Appends each line to an in-memory list and to the platform info log. log is synchronized, so
 * lines from several threads keep one order in the list.
 */
package common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The launcher's log: lines kept in order and written to the platform log. */
public final class LogWriter {
    public final List<String> lines = new ArrayList<>();

    public synchronized void log(String line) {
        lines.add(line);
        Log.i("UiqrLauncher", line);
    }
}
