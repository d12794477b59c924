/*
 * Holds one installed instance of each plugin in static fields; each stays null until something
 * assigns it.
 */
package X;

/** The plugins installed at app start. */
public final class PluginRegistry {
    public static PluginA pluginA;
    public static PluginB pluginB;
}
