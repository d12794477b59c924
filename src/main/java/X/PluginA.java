package X;

/** A plugin installed at app start. */
public final class PluginA {
}
