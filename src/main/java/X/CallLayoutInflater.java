/*
 * Resolves unqualified view tags by trying android.widget, android.webkit and android.app in turn,
 * then falls back to the base inflater.
 */
package X;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/** The screens' layout inflater: short tag names are looked up in the platform's widget packages. */
public final class CallLayoutInflater extends LayoutInflater {
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    public CallLayoutInflater(Context context) {
        super(context);
    }

    private CallLayoutInflater(LayoutInflater original, Context context) {
        super(original, context);
    }

    @Override
    public LayoutInflater cloneInContext(Context context) {
        // Clones keep this class, so inflaters derived for other contexts still use the prefix
        // lookup.
        return new CallLayoutInflater(this, context);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : PREFIXES) {
            try {
                // A WebView tag fails as android.widget.WebView and then resolves as
                // android.webkit.WebView.
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // Not in this package; try the next one.
            }
        }
        // Reached only when no prefix yields a class; the base inflater then tries android.view.
        return super.onCreateView(name, attrs);
    }
}
