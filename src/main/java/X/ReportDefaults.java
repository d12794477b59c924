/*
 * The root report config: it has no parent, so its collect starts from the shared params.
 */
package X;

/** The crash report providers every report takes. */
public final class ReportDefaults {
    public static final ReportConfig defaults = new ReportConfig(null);
}
