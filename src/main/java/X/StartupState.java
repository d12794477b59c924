package X;

/** What start-up has found about this process. */
public final class StartupState {
    /** Records the process state during startup, for crash reports. */
    public java.util.function.Supplier<String> processState;
}
