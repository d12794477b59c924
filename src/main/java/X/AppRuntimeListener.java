package X;

/** Told of the app's runtime events. */
public interface AppRuntimeListener {
}
