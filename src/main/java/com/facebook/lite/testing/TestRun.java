package com.facebook.lite.testing;

import X.CallTypeConstants;
import X.ProfiloLogger;

/**
 * An instrumented test run of the app. The run and its flags are set as system properties by the
 * test harness: "facebook.lite.TestRun" marks the run, each flag is a property set to "true".
 */
public final class TestRun {
    /**
     * An eager instance; every method on this class is static.
     */
    public static final TestRun INSTANCE = new TestRun();

    public static boolean hasFlag(String name) {
        // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
        // case. Any other value, or no property at all, gives false.
        return Boolean.getBoolean(name);
    }

    public static boolean isActive() {
        return hasFlag("facebook.lite.TestRun");
    }

    /** Starts a trace session for the run; later markers go to it. */
    public static void startProfilo() {
        // Opens the session under the name test_run, with call type ONE and start value 0.
        ProfiloLogger.startSession(ProfiloLogger.get(), "test_run", null, CallTypeConstants.ONE, null, 0L);
    }
}
