/*
 * Stores each cache entry as a subdirectory of one root directory, named by the entry's String
 * key, with its metadata as JSON in the entry's metadata file. The Object-typed CacheStorage
 * methods cast the key to String and delegate to private overloads. create wipes any earlier entry
 * for the key, prepares the directory, then records version, length and mimeType. get returns an
 * entry only when it carries metadata, remove deletes the entry directory, and list reports the
 * root's child names as keys. I/O failures escape unchecked through sneakyThrow.
 */
package com.facebook.lite.video.cache;

import X.CacheEntry;
import X.CacheStorage;
import X.DeleteFailureCause;
import X.DebugLog;
import X.EntryMetadata;
import X.FileStorageException;
import X.FileUtils;
import X.PartialFileEntry;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChunkedPartialFileStorage implements CacheStorage {
    public final File directory;

    public ChunkedPartialFileStorage(File file) {
        this.directory = file;
    }

    @Override
    public final CacheEntry create(Object obj, EntryMetadata metadata) {
        return create((String) obj, metadata);
    }

    @Override
    public final CacheEntry get(Object obj) {
        return get((String) obj);
    }

    @Override
    public final void remove(Object obj) {
        String str = (String) obj;
        PartialFileEntry partialFileEntry = new PartialFileEntry(this, str, new File(this.directory, str));
        FileUtils.delete(partialFileEntry.directory);
        partialFileEntry.metadata = null;
    }

    @Override
    public final List list() {
        String[] list = this.directory.list();
        // File.list returns null when the root is missing or cannot be read; that case yields an
        // empty immutable list instead of null.
        return list == null ? Collections.emptyList() : Arrays.asList(list);
    }

    private PartialFileEntry create(String str, EntryMetadata metadata) {
        try {
            PartialFileEntry partialFileEntry = new PartialFileEntry(this, str, new File(this.directory, str));
            File entryDirectory = partialFileEntry.directory;
            // Clears any earlier entry for the key before the new one is written, so old files are
            // not mixed into the new entry.
            FileUtils.delete(entryDirectory);
            partialFileEntry.metadata = null;
            // Make sure the entry directory exists, replacing a plain file of the same name.
            prepareDirectory: {
                if (entryDirectory.exists()) {
                    if (entryDirectory.isDirectory()) {
                        break prepareDirectory;
                    }
                    if (!entryDirectory.delete()) {
                        throw new FileStorageException(entryDirectory.getAbsolutePath(),
                                new DeleteFailureCause(entryDirectory.getAbsolutePath()));
                    }
                }
                // mkdirs returns false when the directory already exists, including one created
                // concurrently, so failure is reported only if the path still is not a directory.
                if (!entryDirectory.mkdirs() && !entryDirectory.isDirectory()) {
                    throw new FileStorageException(entryDirectory.getAbsolutePath());
                }
            }
            // Metadata is attached only after the directory is in place; a throw above ends create
            // before this point.
            partialFileEntry.metadata = metadata;
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("version", 2);
                jSONObject.put("length", partialFileEntry.metadata.length);
                jSONObject.put("mimeType", partialFileEntry.metadata.mimeType);
            } catch (JSONException e) {
                DebugLog.logError("com.facebook.lite.video.cache.ChunkedPartialFileStorage", e,
                        "video/jsonException when write metadata to metafile");
            }
            File metadataFile = partialFileEntry.metadataFile;
            // try-with-resources closes the writer even when write throws; that IOException then
            // reaches the outer catch.
            try (Writer writer = new FileWriter(metadataFile)) {
                writer.write(jSONObject.toString());
            }
            // Stamps the metadata file with the time the entry was created.
            metadataFile.setLastModified(System.currentTimeMillis());
            return partialFileEntry;
        } catch (Throwable th) {
            // sneakyThrow is declared to return RuntimeException so this line can be a throw,
            // which tells the compiler the method ends here; at runtime the original Throwable,
            // checked or not, propagates unchanged.
            throw sneakyThrow(th);
        }
    }

    private PartialFileEntry get(String str) {
        PartialFileEntry partialFileEntry = new PartialFileEntry(this, str, new File(this.directory, str));
        // A freshly built entry without metadata is returned as null, which callers receive as a
        // cache miss.
        return partialFileEntry.metadata == null ? null : partialFileEntry;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and the throwable
        // is thrown as is.
        throw (T) throwable;
    }
}
