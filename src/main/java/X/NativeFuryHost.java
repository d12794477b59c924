package X;

/** The process's native trace support; no native library is loaded here, so it adds nothing to traces. */
public final class NativeFuryHost extends FuryUtils {
}
