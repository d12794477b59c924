package X;

/** The runtime hooks installed later in start-up (HookRegistry, Dispatcher); kept with the global deps. */
public final class AppRuntimeHooks {
}
