/*
 * Handles a tap on the answer button of the incoming call screen. It disables the button, clears
 * the call notification, and replaces the ringing screen with the call screen.
 */
package X;

import android.content.Intent;
import android.view.View;

import com.facebook.lite.rtc.RTCActivity;
import com.facebook.lite.webviewrtc.IncomingCallContext;
import com.facebook.lite.webviewrtc.RTCIncomingCallActivity;

/** Answers the ringing call: opens the call screen with its context and the chosen video state. */
public final class AnswerClickListener implements View.OnClickListener {
    public final RTCIncomingCallActivity activity;
    public final View button;

    public AnswerClickListener(RTCIncomingCallActivity activity, View button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Disabled first so that a second tap, before finish takes effect, cannot start the call
        // screen twice.
        button.setEnabled(false);
        IncomingCallContext context = activity.getIntent().getParcelableExtra("incoming_call_context");
        CallNotifier.cancel(activity);
        activity.startActivity(new Intent(activity, RTCActivity.class).putExtra("incoming_call_context", context)
                .putExtra("video_enabled", context.isVideoEnabled() && !activity.callState.videoOff));
        activity.finish();
    }
}
