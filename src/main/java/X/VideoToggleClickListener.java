/*
 * A click handler that flips the activity's call-state videoOff flag and mirrors the new value on
 * the clicked view.
 */
package X;

import android.view.View;

import com.facebook.lite.webviewrtc.RTCIncomingCallActivity;

/** Switches whether the call is answered with video; the toggle shows the choice as selected. */
public final class VideoToggleClickListener implements View.OnClickListener {
    public final RTCIncomingCallActivity activity;

    public VideoToggleClickListener(RTCIncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CallState state = activity.callState;
        state.videoOff = !state.videoOff;
        // The selected state tracks videoOff after the flip: true selects the toggle and false
        // clears it.
        view.setSelected(state.videoOff);
    }
}
