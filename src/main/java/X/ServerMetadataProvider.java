/*
 * Reads "server_metadata" afresh on each get, giving null when nothing is stored.
 */
package X;

import java.util.function.Supplier;

/** Crash report field: the metadata the server last sent, as stored in the settings. */
public final class ServerMetadataProvider implements Supplier<String> {
    @Override
    public String get() {
        return StringLocalizer.store.prefs().getString("server_metadata", null);
    }
}
