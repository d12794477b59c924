/*
 * Defines the Collector interface for filling a state object, and writes such an object to a file
 * as UTF-8 JSON text.
 */
package X;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes the app state log file: one JSON object of the app's state. */
public final class StateLogger {
    /** Adds one part of the app's state. */
    public interface Collector {
        void collect(Context context, JSONObject state) throws JSONException;
    }

    public void write(File file, JSONObject state) throws IOException {
        // getParentFile is null for a bare file name; mkdirs's result is ignored, so a directory
        // that can't be made shows up below as FileNotFoundException.
        file.getParentFile().mkdirs();
        // FileOutputStream truncates, so each write replaces the whole file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(state.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
