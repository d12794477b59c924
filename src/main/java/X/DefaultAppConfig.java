/*
 * An app config provider that leaves every AppConfigProvider behaviour unchanged.
 */
package X;

public final class DefaultAppConfig extends AppConfigProvider {
}
