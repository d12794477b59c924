package X;

/** The event hub of the app's own process. */
public final class ProcessEventHub extends EventHub {
}
