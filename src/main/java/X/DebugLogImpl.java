package X;

/** The debug log behind BreadcrumbLog. */
public final class DebugLogImpl {
}
