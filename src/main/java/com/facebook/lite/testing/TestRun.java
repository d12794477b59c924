package com.facebook.lite.testing;

/**
 * An instrumented test run of the app. The run and its flags are set as system properties by the
 * test harness: "facebook.lite.TestRun" marks the run, each flag is a property set to "true".
 */
public final class TestRun {
    public static final TestRun INSTANCE = new TestRun();
    public static volatile boolean profiloStarted;

    public static boolean hasFlag(String name) {
        return Boolean.getBoolean(name);
    }

    public static boolean isFlagSet(String name) {
        return hasFlag(name);
    }

    public static boolean isActive() {
        return hasFlag("facebook.lite.TestRun");
    }

    public static boolean isRunning() {
        return isActive();
    }

    /** Profiling for the run is on from here; the trace markers go to ProfiloLogger as always. */
    public static void startProfilo() {
        profiloStarted = true;
    }
}
