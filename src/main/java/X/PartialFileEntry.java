/*
 * Binds one cache key to its folder and, on construction, parses the folder's "metadata" JSON file
 * into an EntryMetadata holding length and MIME type.
 */
package X;

import com.facebook.lite.video.cache.ChunkedPartialFileStorage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A cache entry kept in its own folder. Its metadata is read back from the folder's metadata file;
 * it stays null when the file is missing, unreadable or of another format version.
 */
public final class PartialFileEntry implements CacheEntry {
    public final ChunkedPartialFileStorage storage;
    public final String key;
    public final File directory;
    public final File metadataFile;
    public EntryMetadata metadata;

    public PartialFileEntry(ChunkedPartialFileStorage storage, String key, File directory) {
        this.storage = storage;
        this.key = key;
        this.directory = directory;
        this.metadataFile = new File(directory, "metadata");
        if (metadataFile.isFile()) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(metadataFile.toPath()), StandardCharsets.UTF_8));
                // optInt gives 0 for a missing version, so only files that state version 2 are
                // read.
                if (json.optInt("version") == 2) {
                    // A missing length throws JSONException and leaves metadata null; a missing
                    // mimeType only gives a null type.
                    metadata = new EntryMetadata(json.getLong("length"), json.optString("mimeType", null));
                }
            } catch (IOException | JSONException e) {
                // Errors are logged, not thrown, so the entry is always constructed.
                DebugLog.logError("PartialFileEntry", e, "video/unreadable metafile " + metadataFile);
            }
        }
    }
}
