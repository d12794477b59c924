package X;

/** What start-up has found about this process. */
public final class StartupState {
}
