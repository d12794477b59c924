/*
 * Holds one Reporter reference, fixed when constructed.
 */
package X;

public final class ReporterWrapper {
    public final Reporter reporter;

    public ReporterWrapper(Reporter reporter) {
        this.reporter = reporter;
    }
}
