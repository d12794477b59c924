/*
 * Tests ChunkedPartialFileStorage, which keeps one folder per entry id under a root folder. Each
 * folder holds a metadata file with the length and MIME type, plus any chunk files. create writes
 * an entry and get reads its metadata back, while list returns the ids and remove deletes the
 * entry. The tests use a temporary folder and cover the cases where a plain file is in the way, an
 * entry is created a second time, the metadata was written in an unexpected form, or the root
 * folder is missing.
 */
package com.facebook.lite.video.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import X.EntryMetadata;
import X.PartialFileEntry;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChunkedPartialFileStorageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createsGetsListsAndRemovesEntries() throws Exception {
        ChunkedPartialFileStorage storage = new ChunkedPartialFileStorage(tmp.getRoot());
        storage.create("v1", new EntryMetadata(1234L, "video/mp4"));
        PartialFileEntry entry = (PartialFileEntry) storage.get("v1");
        assertEquals(1234L, entry.metadata.length);
        assertEquals("video/mp4", entry.metadata.mimeType);
        assertTrue(entry.metadataFile.isFile());
        // list returns the entry ids, so here it is just "v1".
        assertEquals(Collections.singletonList("v1"), storage.list());
        storage.remove("v1");
        // After remove, get returns null rather than throwing.
        assertNull(storage.get("v1"));
        assertTrue(storage.list().isEmpty());
    }

    @Test
    public void createReplacesOldContentAndForeignMetadataIsNotRead() throws Exception {
        ChunkedPartialFileStorage storage = new ChunkedPartialFileStorage(tmp.getRoot());
        // A plain file in the way becomes the entry's folder.
        assertTrue(new File(tmp.getRoot(), "v1").createNewFile());
        // A null MIME type is accepted when creating an entry.
        PartialFileEntry entry = (PartialFileEntry) storage.create("v1", new EntryMetadata(5L, null));
        assertTrue(entry.directory.isDirectory());
        File chunk = new File(entry.directory, "0");
        assertTrue(chunk.createNewFile());
        storage.create("v1", new EntryMetadata(6L, "video/mp4"));
        // Creating an existing id again deletes the chunk files already in its folder.
        assertFalse(chunk.exists());
        try (FileWriter writer = new FileWriter(entry.metadataFile)) {
            // A metadata file holding version 1 and only a length is not read back: get returns
            // null.
            writer.write("{\"version\":1,\"length\":6}");
        }
        assertNull(storage.get("v1"));
    }

    @Test
    public void missingFolderHasNoEntries() {
        // The root folder is never created here, and list and get still return empty results
        // without throwing.
        ChunkedPartialFileStorage storage = new ChunkedPartialFileStorage(new File(tmp.getRoot(), "none"));
        assertTrue(storage.list().isEmpty());
        assertNull(storage.get("v1"));
    }
}
