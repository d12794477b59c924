/*
 * A LinearLayout base that, once inflated, finds its text field and send button by id and keeps an
 * ordered set of mentioned ids.
 */
package X;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.lite.R;

import java.util.LinkedHashSet;
import java.util.Set;

/** A text box of the main screen: its text field, send button and the ids mentioned in its text. */
public abstract class TextBoxBase extends LinearLayout {
    /** The ids of the people mentioned in the text. */
    public static final class MentionTracker {
        /**
         * Insertion order is kept, and a repeated id is stored once.
         */
        public final Set<Long> mentionedIds = new LinkedHashSet<>();
    }

    public final MentionTracker mentionTracker = new MentionTracker();
    public EditText editText;
    public View sendButton;

    public TextBoxBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // editText and sendButton stay null until inflation ends, and are null if the layout lacks
        // those ids.
        super.onFinishInflate();
        editText = findViewById(R.id.text_box_edit);
        sendButton = findViewById(R.id.text_box_send);
    }

    /** A box is active while it is shown. */
    public boolean isActive() {
        // Only this view's own visibility counts: INVISIBLE or GONE gives false, and a hidden
        // parent doesn't make it false.
        return getVisibility() == VISIBLE;
    }
}
