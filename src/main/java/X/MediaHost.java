/*
 * An empty final class with no state or behaviour.
 */
package X;

public final class MediaHost {
}
