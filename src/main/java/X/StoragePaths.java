/*
 * Declares a final class with no fields or methods.
 */
package X;

public final class StoragePaths {
}
