package X;

/** The notifications module of the app. */
public enum NotificationModuleProvider {
    PROVIDER
}
