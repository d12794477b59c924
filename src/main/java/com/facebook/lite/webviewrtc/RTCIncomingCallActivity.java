/*
 * Shows the incoming-call screen for an IncomingCallContext carried in the launching intent and
 * reacts to the intent action. onCreate registers a receiver for the call-disconnected broadcast,
 * which onDestroy unregisters; it also marks the activity as in the foreground and passes the
 * intent to handleIntent, which onNewIntent also calls. The open action wakes the screen, asks to
 * dismiss the keyguard, inflates the call layout, fills its texts and wires the decline, answer
 * and video buttons. The stopped action finishes the activity.
 */
package com.facebook.lite.webviewrtc;

import X.AnswerClickListener;
import X.CallNotifier;
import X.CallState;
import X.CallTextFormatter;
import X.CallTypeNames;
import X.CallLayoutInflater;
import X.DeclineClickListener;
import X.DisconnectReceiver;
import X.GateKeeper;
import X.LogInitializer;
import X.ScreenWakeHelper;
import X.StringLocalizer;
import X.TextUpdateCallback;
import X.VideoToggleClickListener;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class RTCIncomingCallActivity extends Activity {
    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.MODIFY_AUDIO_SETTINGS"};
    /**
     * Static, so it is shared by all instances: true from onCreate or onStart until onStop.
     */
    public static boolean sInForeground;
    public CallState callState;
    public LayoutInflater inflater;
    public BroadcastReceiver receiver;

    public RTCIncomingCallActivity() {
        this.callState = new CallState();
    }

    public static String getCallTitle(IncomingCallContext incomingCallContext) {
        LogInitializer.initializeLogging();
        Integer callType = incomingCallContext.getCallType();
        // Switches on the numeric call type. Type 0 expects an MWIncomingCallContext with room
        // metadata and puts the room name into the localized template; 1 returns a fixed
        // unlocalized string; 2 picks a video or audio label; any other type throws.
        switch (callType.intValue()) {
            case 0:
                // The cast fails with ClassCastException if another IncomingCallContext
                // implementation reports type 0.
                MWIncomingCallContext mWIncomingCallContext = (MWIncomingCallContext) incomingCallContext;
                LogInitializer.initializeLogging();
                String title = StringLocalizer.localize("$(roomCallerName) joined the room");
                RoomMetaData roomMetaData = mWIncomingCallContext.roomMetadata;
                if (roomMetaData == null) {
                    throw null;
                }
                // For example, a room named Study yields "Study joined the room" when the
                // localized text keeps the placeholder.
                return title.replace("$(roomCallerName)", roomMetaData.roomName);
            case 1:
                return "incoming group call";
            case 2:
                return StringLocalizer.localize(incomingCallContext.isVideoEnabled() ? "Facebook Lite video chat" : "Facebook Lite audio");
            default:
                throw new RuntimeException("Unknown call type " + CallTypeNames.nameOf(callType));
        }
    }

    @Override
    public final Object getSystemService(String str) {
        // Only the layout_inflater service is replaced; every other name goes to the Activity
        // implementation.
        if (!"layout_inflater".equals(str)) {
            return super.getSystemService(str);
        }
        // Created on first request and cached, so every later request for the inflater returns the
        // same CallLayoutInflater.
        if (this.inflater == null) {
            LogInitializer.initializeLogging();
            this.inflater = new CallLayoutInflater(this);
        }
        return this.inflater;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.receiver = new DisconnectReceiver(this);
        // The receiver registered here is unregistered in onDestroy; the two calls must stay
        // paired or the receiver outlives the activity.
        registerReceiver(this.receiver, new IntentFilter("com.facebook.intent.action.debug.RTC_INCOMING_CALL_DISCONNECTED"));
        // Set before handleIntent, so the flag is already true while the first call screen is
        // built.
        sInForeground = true;
        handleIntent(getIntent());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.receiver);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with a new intent reuses this instance and goes through the same action
        // dispatch.
        handleIntent(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        throw null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        sInForeground = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cleared in onStop rather than onDestroy, so the flag follows visibility.
        sInForeground = false;
    }

    /**
     * The call context is read from getIntent(); a call opened through onNewIntent becomes the
     * activity's intent first, so the screen and its buttons show that call.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        // Dispatches on the intent action; any action other than the three below is ignored.
        if ("incoming_call_answer_call".equals(action)) {
            if (getIntent().getParcelableExtra("incoming_call_context") != null) {
                throw null;
            }
            throw null;
        } else if ("incoming_call_open".equals(action)) {
            setIntent(intent);
            ScreenWakeHelper.keepAwake(this);
            // API level O_MR1 and later use setTurnScreenOn; older versions set window flags
            // instead that dismiss the keyguard, turn the screen on and keep it on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setTurnScreenOn(true);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // requestDismissKeyguard needs API level O and a non-null KeyguardManager; without
                // a callback the result is not observed.
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
                if (keyguardManager != null) {
                    keyguardManager.requestDismissKeyguard(this, null);
                }
            }
            IncomingCallContext incomingCallContext = (IncomingCallContext) getIntent().getParcelableExtra("incoming_call_context");
            if (incomingCallContext != null) {
                LogInitializer.initializeLogging();
                // Each view looked up below is checked for null before use, so a layout lacking
                // one of these ids skips that part.
                setContentView(2131296269);
                LogInitializer.initializeLogging();
                TextView callerText = (TextView) findViewById(2131165350);
                LogInitializer.initializeLogging();
                TextView titleText = (TextView) findViewById(2131165349);
                LogInitializer.initializeLogging();
                TextView actionLabel = (TextView) findViewById(2131165221);
                LogInitializer.initializeLogging();
                TextView declineLabel = (TextView) findViewById(2131165244);
                LogInitializer.initializeLogging();
                View declineButton = findViewById(2131165219);
                LogInitializer.initializeLogging();
                View answerButton = findViewById(2131165242);
                LogInitializer.initializeLogging();
                TextView dataNotice = (TextView) findViewById(2131165275);
                // Room calls get different decline and answer icons, each resized to a square from
                // a dimension resource, and the answer icon is tinted white.
                if (incomingCallContext.isRoomCall()) {
                    LogInitializer.initializeLogging();
                    ImageView declineIcon = (ImageView) findViewById(2131165220);
                    if (declineIcon != null) {
                        LogInitializer.initializeLogging();
                        declineIcon.setImageResource(2131099696);
                        Resources resources = getResources();
                        LogInitializer.initializeLogging();
                        int dimension = (int) resources.getDimension(2131034135);
                        ViewGroup.LayoutParams layoutParams = declineIcon.getLayoutParams();
                        if (layoutParams == null) {
                            throw null;
                        }
                        layoutParams.height = dimension;
                        layoutParams.width = dimension;
                    }
                    LogInitializer.initializeLogging();
                    ImageView answerIcon = (ImageView) findViewById(2131165243);
                    if (answerIcon != null) {
                        LogInitializer.initializeLogging();
                        answerIcon.setImageResource(2131099663);
                        Resources resources2 = getResources();
                        LogInitializer.initializeLogging();
                        int dimension2 = (int) resources2.getDimension(2131034136);
                        ViewGroup.LayoutParams layoutParams2 = answerIcon.getLayoutParams();
                        if (layoutParams2 == null) {
                            throw null;
                        }
                        layoutParams2.height = dimension2;
                        layoutParams2.width = dimension2;
                        answerIcon.setColorFilter(Color.WHITE);
                    }
                }
                if (declineButton != null) {
                    declineButton.setOnClickListener(new DeclineClickListener(this, declineButton));
                }
                if (answerButton != null) {
                    answerButton.setOnClickListener(new AnswerClickListener(this, answerButton));
                }
                LogInitializer.initializeLogging();
                View videoToggle = findViewById(2131165224);
                if (callerText != null) {
                    // CallTextFormatter receives the call context along with a TextUpdateCallback
                    // bound to this TextView.
                    callerText.setText(CallTextFormatter.format(incomingCallContext, new TextUpdateCallback(this, callerText)));
                }
                if (titleText != null) {
                    // getCallTitle throws for an unknown call type, which aborts building the
                    // screen.
                    titleText.setText(getCallTitle(incomingCallContext));
                }
                if (actionLabel != null) {
                    LogInitializer.initializeLogging();
                    actionLabel.setText(StringLocalizer.localize(incomingCallContext.getActionLabel()));
                }
                if (declineLabel != null) {
                    LogInitializer.initializeLogging();
                    declineLabel.setText(StringLocalizer.localize("Decline"));
                }
                if (videoToggle != null) {
                    videoToggle.setOnClickListener(new VideoToggleClickListener(this));
                }
                if (dataNotice != null) {
                    LogInitializer.initializeLogging();
                    // The data-usage notice is set only when this gatekeeper check returns true;
                    // it defaults to false.
                    if (GateKeeper.getBoolean(2831, false)) {
                        LogInitializer.initializeLogging();
                        dataNotice.setText(StringLocalizer.localize("Audio and video calls will use your data."));
                    }
                }
                // Called after the screen is filled in, with the same call context.
                CallNotifier.show(this, incomingCallContext);
                return;
            }
            throw null;
        } else if ("intent_action_incoming_call_stopped".equals(action)) {
            // The stopped action closes the screen without reading the call context.
            finish();
        }
    }
}
