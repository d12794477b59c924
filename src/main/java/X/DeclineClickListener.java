/*
 * Each click reads the call's details from the activity's launching intent, so that intent must
 * carry the incoming_call_context extra.
 */
package X;

import android.view.View;

import com.facebook.lite.webviewrtc.IncomingCallContext;
import com.facebook.lite.webviewrtc.RTCIncomingCallActivity;

import java.util.HashMap;
import java.util.Map;

/** Declines the ringing call: logs it, drops its notification and closes the screen. */
public final class DeclineClickListener implements View.OnClickListener {
    public final RTCIncomingCallActivity activity;
    public final View button;

    public DeclineClickListener(RTCIncomingCallActivity activity, View button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Disabled first so that a second tap cannot log the decline twice before the activity
        // closes.
        button.setEnabled(false);
        IncomingCallContext context = activity.getIntent().getParcelableExtra("incoming_call_context");
        Map<String, String> map = new HashMap<>();
        // String.valueOf turns the id into text for the string-only event map.
        map.put("caller_id", String.valueOf(context.getCallerId()));
        map.put("call_type", CallTypeNames.nameOf(context.getCallType()));
        RtcEventLogger.log("rtc_incoming_call_declined", map);
        CallNotifier.cancel(activity);
        activity.finish();
    }
}
