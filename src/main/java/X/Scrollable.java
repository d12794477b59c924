/*
 * One check: whether the view counts as scrolled down for a given factor.
 */
package X;

public interface Scrollable {
    boolean isScrolledDown(float factor);
}
