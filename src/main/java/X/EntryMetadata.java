/*
 * Immutable pair of a cached entry's total length and its MIME type.
 */
package X;

/** A cached file's full length and MIME type. */
public final class EntryMetadata {
    public final long length;
    public final String mimeType;

    public EntryMetadata(long length, String mimeType) {
        this.length = length;
        this.mimeType = mimeType;
    }
}
