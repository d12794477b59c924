/*
 * Classifies the intent once, in the constructor, by its action. A view needs data, both send
 * actions count as SEND, and a custom send-as-message action has its own type.
 */
package X;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** An intent the main screen was given, with its type and the app that sent it. */
public final class IntentParser {
    public static final Integer VIEW = 1;
    public static final Integer SEND = 2;
    public static final Integer SEND_AS_MESSAGE = 3;

    public final Intent intent;
    public final String referrer;
    public final Integer intentType;

    public IntentParser(Intent intent, String referrer) {
        this.intent = intent;
        this.referrer = referrer;
        this.intentType = typeOf(intent);
    }

    /** Launcher and empty intents are NONE. */
    private static Integer typeOf(Intent intent) {
        if (intent == null) {
            return CallTypeConstants.NONE;
        }
        String action = intent.getAction();
        // ACTION_VIEW without data falls through and ends as NONE.
        if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
            return VIEW;
        }
        // Single and multiple shares are not told apart.
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            return SEND;
        }
        if ("com.facebook.lite.intent.action.SEND_AS_MESSAGE".equals(action)) {
            return SEND_AS_MESSAGE;
        }
        return CallTypeConstants.NONE;
    }

    /** The app that started the activity with its current intent, or null. */
    public static String getReferrer(Context context, Activity activity) {
        // Activity.getReferrer gives the sender as a URI; only its string form is kept, or null
        // when the sender is unknown.
        Uri referrer = activity.getReferrer();
        return referrer == null ? null : referrer.toString();
    }
}
