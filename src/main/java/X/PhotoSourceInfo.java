package X;

/** Where a shown photo came from; zooms are logged only for photos that have one. */
public final class PhotoSourceInfo {
}
