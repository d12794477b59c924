package X;

/** The app's processes. */
public class ProcessRegistry {
}
