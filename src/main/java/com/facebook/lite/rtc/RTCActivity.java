/*
 * Hosts a call screen and hands its lifecycle callbacks to one CallController per activity
 * instance. The controller is created on first use. Result code 232 carries the answer to the
 * overlay permission request: it records the grant, logs it, then either finishes or binds
 * RTCService. A static weak reference lets only one controller be registered at a time. onStart
 * rebinds the service when needed, and onStop updates the foreground state. The call state is
 * saved into the bundle as a name string.
 */
package com.facebook.lite.rtc;

import X.CallController;
import X.CallTypeConstants;
import X.BreadcrumbLog;
import X.DumpHandler;
import X.GateKeeper;
import X.PerfMonitor;
import X.RtcEventLogger;
import X.ScreenWakeHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.lite.webviewholder.WebviewCustomViewHolder;
import com.facebook.lite.webviewrtc.RTCService;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.HashMap;

public class RTCActivity extends Activity {
  public CallController callController;

  /**
   * Every callback goes through here, so the controller exists whichever callback runs first. It
   * then stays the same object for this activity's life.
   */
  private CallController getCallController() {
    CallController callController = this.callController;
    if (callController == null) {
      callController = new CallController(this);
      this.callController = callController;
    }
    return callController;
  }

  @Override
  public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
    // DumpHandler gets the first chance to write the dump. The default activity dump runs only
    // when it declines.
    if (!DumpHandler.handleDump(str, printWriter, strArr)) {
      super.dump(str, fileDescriptor, printWriter, strArr);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    CallController callController = getCallController();
    // Only request code 232 is handled here. Any other result goes to the default handling.
    if (requestCode != 232) {
      super.onActivityResult(requestCode, resultCode, intent);
      return;
    }

    // Nothing here resets overlayGranted to false once it has been set.
    if (resultCode == RESULT_OK) {
      callController.overlayGranted = true;
    }
    BreadcrumbLog.log();
    // Read after the possible update above, so a grant from an earlier result also counts as true
    // here.
    boolean canDrawOverlays = callController.overlayGranted;
    // Marker 59637761 starts here. Within this method it is only ended on the finish path below,
    // where it is given an end reason.
    PerfMonitor.INSTANCE.markerStart(59637761, "rtc_activity_on_activity_result");
    PerfMonitor.INSTANCE.markerAnnotateInt(59637761, "request_code", 232);
    PerfMonitor.INSTANCE.markerAnnotateInt(59637761, "result_code", resultCode);
    AbstractMap<String, String> map = new HashMap<>();
    map.put("request_code", String.valueOf(232));
    map.put("result_code", String.valueOf(resultCode));
    map.put("can_draw_overlays", String.valueOf(canDrawOverlays));
    RtcEventLogger.log("rtc_activity_on_activity_result", map);
    if (!callController.overlayGranted) {
      BreadcrumbLog.log();
      // A refused overlay finishes the activity only when gate 2152 is on. With the gate off, the
      // code falls through and binds the service anyway.
      if (GateKeeper.getBoolean(2152, false)) {
        BreadcrumbLog.log();
        PerfMonitor.INSTANCE.annotateString(59637761, "end_reason", "end_reason_overlay_not_permitted");
        PerfMonitor.INSTANCE.markerEnd(59637761, (short) 4);
        callController.activity.finish();
        return;
      }
    }
    // beforeServiceBind runs first. A bind flag of 0 omits BIND_AUTO_CREATE, so the bind does not
    // create RTCService by itself. serviceBound keeps the result of bindService.
    CallController.beforeServiceBind(callController);
    Context context = callController.activity;
    callController.serviceBound = context.bindService(new Intent(context, RTCService.class), callController.serviceConnection, 0);
  }

  @Override
  public final void onBackPressed() {
    WebviewCustomViewHolder webviewCustomViewHolder = getCallController().webviewHolder;
    // The webview holder may consume the back press. The activity's default back handling runs
    // only when there is no holder or it declines.
    if (webviewCustomViewHolder == null || !webviewCustomViewHolder.handleBackPress()) {
      super.onBackPressed();
    }
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    ScreenWakeHelper.acquire(this);
    // Restores controller state from the saved bundle, which may be null on a fresh start.
    getCallController().restore(bundle);
  }

  @Override
  public final void onDestroy() {
    // The controller is released before the activity's own teardown runs.
    getCallController().release();
    super.onDestroy();
  }

  @Override
  public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
    // Only makes sure the controller exists. The permission result itself goes to the default
    // handling.
    getCallController();
    super.onRequestPermissionsResult(i, strArr, iArr);
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    String state;
    // State 1 is saved as DURING_ASK_FOR_OVERLAY and 2 as RUNNING. Any other value, for example 0,
    // is saved as PREINIT.
    switch (getCallController().state.intValue()) {
      case 1:
        state = "DURING_ASK_FOR_OVERLAY";
        break;
      case 2:
        state = "RUNNING";
        break;
      default:
        state = "PREINIT";
        break;
    }
    bundle.putString("state_call_state", state);
  }

  @Override
  public final void onStart() {
    super.onStart();
    CallController callController = getCallController();
    // The first controller to start fills the empty slot. Once the referent is collected, get() is
    // null again and a new controller can register. A different live controller in the slot makes
    // this start throw.
    if (CallController.callActivity.get() == null) {
      CallController.callActivity = new WeakReference<>(callController);
    } else if (CallController.callActivity.get() != callController) {
      throw new IllegalStateException("Calling previous instance of activity");
    }

    // Rebinds only when not connected and the state is THIRD. Unlike the result path,
    // afterServiceBind runs after the bind here.
    if (!CallController.isServiceConnected(callController) && callController.state == CallTypeConstants.THIRD) {
      Context context = callController.activity;
      callController.serviceBound = context.bindService(new Intent(context, RTCService.class), callController.serviceConnection, 0);
      CallController.afterServiceBind(callController);
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    CallController callController = getCallController();
    // Only the registered controller changes foreground state. It passes true for every state
    // except SECOND.
    if (callController == CallController.callActivity.get()) {
      callController.setForeground(callController.state != CallTypeConstants.SECOND);
    }
  }
}
