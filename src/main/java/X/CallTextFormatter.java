/*
 * Room calls show the ring subtitle from the room metadata; other calls show the caller id as
 * text.
 */
package X;

import com.facebook.lite.webviewrtc.IncomingCallContext;
import com.facebook.lite.webviewrtc.MWIncomingCallContext;

/** The caller line of an incoming call: a room's ring subtitle, otherwise the caller's id. */
public final class CallTextFormatter {
    public static CharSequence format(IncomingCallContext context, TextUpdateCallback callback) {
        if (context.isRoomCall()) {
            // A room call must be an MWIncomingCallContext, or this cast throws.
            return ((MWIncomingCallContext) context).roomMetadata.ringSubtitle;
        }
        return String.valueOf(context.getCallerId());
    }
}
