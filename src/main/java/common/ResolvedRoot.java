/*
 * Pairs a window root view with its layout params as RootResolver reads them. params is null when
 * the platform's list had no entry at that index.
 */
package common;

import android.view.View;
import android.view.WindowManager;

/** A window's root view with the window's layout params. */
public final class ResolvedRoot {
    public final View view;
    public final WindowManager.LayoutParams params;

    public ResolvedRoot(View view, WindowManager.LayoutParams params) {
        this.view = view;
        this.params = params;
    }
}
