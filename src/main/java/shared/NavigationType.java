/*
 * SOURCE_USER is a cached Integer, so an autoboxed 0 is the same object.
 */
package shared;

/** Boxed constants compared by identity: what started a navigation. */
public final class NavigationType {
    public static final Integer SOURCE_USER = 0;
}
