/*
 * Measures the app's cache folder in three parts: the photos and videos subfolders, and everything
 * else, found by subtracting those two from the whole. Sizes are kept in fields and change only
 * when refresh runs, which the constructor does once. clear deletes files but does not refresh, so
 * call refresh afterwards to read the new sizes.
 */
package internal;

import android.content.Context;

import java.io.File;

/**
 * Sizes of the app's photo and video cache folders and of the rest of its cache, measured when the
 * tracker is made and on each refresh.
 */
public final class CacheSizeTracker {
    public static final String PHOTO_DIR = "photos";
    public static final String VIDEO_DIR = "videos";
    public final File cacheDir;
    public final File photoDir;
    public final File videoDir;
    private long photoSize;
    private long videoSize;
    private long otherSize;

    public CacheSizeTracker(Context context) {
        cacheDir = context.getCacheDir();
        photoDir = new File(cacheDir, PHOTO_DIR);
        videoDir = new File(cacheDir, VIDEO_DIR);
        refresh();
    }

    public void refresh() {
        photoSize = sizeOf(photoDir);
        videoSize = sizeOf(videoDir);
        // E.g. 50 MB in total with 20 MB of photos and 10 MB of videos gives 20 MB other. The
        // subtraction works because sizeOf(cacheDir) includes both subfolders.
        otherSize = sizeOf(cacheDir) - photoSize - videoSize;
    }

    public long getPhotoCacheSize() {
        return photoSize;
    }

    public long getVideoCacheSize() {
        return videoSize;
    }

    public long getOtherCacheSize() {
        return otherSize;
    }

    /** Deletes the files of the chosen caches; the cache folders themselves stay. */
    public void clear(boolean photo, boolean video, boolean other) {
        if (photo) {
            deleteContents(photoDir);
        }
        if (video) {
            deleteContents(videoDir);
        }
        if (other) {
            // Each other entry is emptied and then deleted itself. The photo and video folders are
            // skipped here and are only emptied when chosen.
            for (File file : list(cacheDir)) {
                if (!file.equals(photoDir) && !file.equals(videoDir)) {
                    deleteContents(file);
                    file.delete();
                }
            }
        }
    }

    private static long sizeOf(File file) {
        // A folder adds only its entries' sizes, not its own length. A missing file gives length 0
        // and no entries.
        long size = file.isDirectory() ? 0 : file.length();
        for (File child : list(file)) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        for (File child : list(dir)) {
            // Children are deleted before their folder, because File.delete does not remove a
            // non-empty folder.
            deleteContents(child);
            child.delete();
        }
    }

    /** A folder's entries; none for a file or a missing folder. */
    static File[] list(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a file, a missing folder or an I/O error. The empty array
        // lets callers loop without a null check.
        return files == null ? new File[0] : files;
    }
}
