package X;

/** Error reporting of the global deps. */
public class Reporter {
}
