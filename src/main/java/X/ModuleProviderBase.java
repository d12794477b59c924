/*
 * A single-constant enum; ModuleLoader would register it as "ModuleProviderBase".
 */
package X;

/** The base module the other app modules build on. */
public enum ModuleProviderBase {
    PROVIDER
}
