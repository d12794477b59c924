/*
 * A static slot for the loader, null until assigned.
 */
package X;

public final class ImageLoaderConfig {
    public static DefaultImageLoader loader;
}
