/*
 * A single-method callback that receives a TrimLevel each time trimming is requested.
 */
package X;

/** Something that can drop memory when the system asks the app to trim. */
public interface TrimListener {
    void onTrim(TrimLevel level);
}
