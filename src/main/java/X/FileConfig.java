package X;

/** File settings of the global deps. */
public final class FileConfig {
}
