package X;

/** Native trace support used by the global deps. */
public abstract class FuryUtils {
}
