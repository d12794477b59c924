/*
 * The concrete injector; it adds no members to its base class.
 */
package X;

public final class SnaptuInjectorImpl extends SnaptuInjector {
}
