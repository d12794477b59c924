/*
 * Both constructors build the same message from the path, and the second also keeps the underlying
 * failure as the cause.
 */
package X;

import java.io.IOException;

/** A cache file or folder that could not be made or replaced. */
public final class FileStorageException extends IOException {
    public FileStorageException(String path) {
        super("Could not create " + path);
    }

    public FileStorageException(String path, Throwable cause) {
        super("Could not create " + path, cause);
    }
}
