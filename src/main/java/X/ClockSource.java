package X;

/** The clock the process monitors run on. */
public class ClockSource {
}
