/*
 * An empty class; it declares no members.
 */
package X;

public final class ReporterC {
}
