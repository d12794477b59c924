/*
 * Pairs an activity with its text view; both references are final and set once at construction.
 */
package X;

import android.app.Activity;
import android.widget.TextView;

/** The caller text view of an incoming call screen, for text that changes while it rings. */
public final class TextUpdateCallback {
    public final Activity activity;
    public final TextView textView;

    public TextUpdateCallback(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}
