/*
 * Event object that carries a name and an EventParams bag, with a static entry point to
 * EventLogger.
 */
package X;

/** A named analytics event with its params; log hands it to the event logger. */
public class AnalyticsLogger {
    public final String name;
    public final EventParams params = new EventParams();

    public AnalyticsLogger(String name) {
        this.name = name;
    }

    public static void log(AnalyticsLogger event, Integer priority) {
        EventLogger.INSTANCE.log(event, priority);
    }

    @Override
    public String toString() {
        // Joins the name and the params' own string form with no separator.
        return name + params;
    }
}
