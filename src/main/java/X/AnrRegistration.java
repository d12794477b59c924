/*
 * Loads the stored gate value, then passes the gate to the detector, which starts or stops its
 * watchdog to match.
 */
package X;

/** Reads the ANR gate off the main thread and gives it to the ANR detector, if one is running. */
public final class AnrRegistration implements Runnable {
    public final AnrGate gate;

    public AnrRegistration(AnrGate gate) {
        this.gate = gate;
    }

    @Override
    public void run() {
        gate.load(AppHolder.getContext());
        // Read once into a local, so the null check and the call both see the same detector.
        AnrDetector detector = MarauderReporter.anrDetector;
        if (detector != null) {
            detector.onUpdate(gate);
        }
    }
}
