package X;

/** The image loader the page's images go through: the platform's decoding. */
public final class DefaultImageLoader {
}
