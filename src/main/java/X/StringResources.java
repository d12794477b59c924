/*
 * Looks up an indexed string by the index's decimal text, e.g. 42 as key "42", in private
 * preferences.
 */
package X;

import android.content.Context;

/** The server's indexed strings, stored by index in the "server_strings" preferences; null when none is stored. */
public final class StringResources {
    public static final StringResources instance = new StringResources();

    public String getString(int index, Context context) {
        return context.getSharedPreferences("server_strings", 0).getString(String.valueOf(index), null);
    }
}
