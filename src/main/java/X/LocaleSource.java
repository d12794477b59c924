/*
 * One constant naming the device's locale as the source.
 */
package X;

/** Where the app's locale comes from: DEFAULT is the device's. */
public enum LocaleSource {
    DEFAULT
}
