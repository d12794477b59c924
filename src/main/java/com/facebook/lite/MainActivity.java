/*
 * Main activity that passes Android lifecycle callbacks and input events to shared state. That
 * state is a per-activity ActivityState created in onCreate, the process-wide AppContext.INSTANCE
 * with its client session, and static helpers such as DragAndDropController and PerfTracker.
 * onCreate must run first, since most other methods read mActivityState without a null check. On
 * the first creation in the process it also sets up the client session; it then routes the launch
 * intent, inflates the content view and registers receivers that onDestroy later unregisters.
 * Receivers shared across the process are counted through AppContext.activityCount, so the first
 * created activity registers them and the last destroyed one removes them. Touches are filtered
 * for text boxes and then fed to drag-and-drop scale, rotation and scroll detectors, with rotation
 * detection computed inline.
 */
package com.facebook.lite;

import X.ActivityCallback;
import X.ActivityContextWrapper;
import X.ActivityCreatedListener;
import X.ActivityDelegate;
import X.ActivityListeners;
import X.ActivityNameTracker;
import X.ActivityState;
import X.AppContext;
import X.AppStartState;
import X.AppUpdateConfig;
import X.AppUpdateController;
import X.ApplicationContextHolder;
import X.BackgroundExecutor;
import X.BackgroundLayoutRenderer;
import X.BadgeCounter;
import X.BatteryReceiver;
import X.CallLayoutInflater;
import X.CallTypeConstants;
import X.ClassPreloader;
import X.ClientLatch;
import X.ClientLatchPair;
import X.ClientReadyTask;
import X.ClientSession;
import X.ClientWaiters;
import X.ComponentsSystraceImpl;
import X.ConnectionAttachTask;
import X.ConnectionManager;
import X.ConnectionManagerImpl;
import X.AppLaunchEvent;
import X.ConnectivityCallback;
import X.ConnectivityReceiver;
import X.ContextRegistry;
import X.CrashLogStore;
import X.CrashLogUploader;
import X.CrashReporter;
import X.DataUsageConfig;
import X.DecorViewStyler;
import X.DefaultImageLoader;
import X.DefaultLogger;
import X.DeferredInitTask;
import X.DeviceInfoProvider;
import X.DragAndDropController;
import X.DraggableComponent;
import X.DumpHelper;
import X.FbnsRegistrationReceiver;
import X.ForegroundServiceUnbinder;
import X.GateKeeper;
import X.HandlerTrimmer;
import X.ImageLoaderConfig;
import X.InlineVideoEntry;
import X.InlineVideoManager;
import X.InputDispatcher;
import X.InputDispatcherHolder;
import X.InstrumentMessage;
import X.InstrumentType;
import X.IntentParser;
import X.KeyboardUtil;
import X.LifecycleEvent;
import X.LifecycleEventLogger;
import X.LifecycleLogEvent;
import X.LifecycleNotifier;
import X.LoggerProvider;
import X.MainClientSession;
import X.MainUpdateChecker;
import X.MediaMountReceiver;
import X.MemoryTrimmer;
import X.NetworkInfoProvider;
import X.NullChecks;
import X.OrientationStopTask;
import X.OrientationTracker;
import X.PageController;
import X.PerfMarker;
import X.PerfMonitor;
import X.PerfTracker;
import X.PhoneSignalListener;
import X.PrefetchRequest;
import X.PrefetchTypes;
import X.ReleaseTask;
import X.RenderComponent;
import X.RenderContext;
import X.RenderEventBus;
import X.RenderFlags;
import X.RenderWorker;
import X.RestoreConfig;
import X.RotateGestureDetector;
import X.RotationListener;
import X.ScreenEntry;
import X.ScreenMetrics;
import X.ScreenshotObserver;
import X.SensorController;
import X.SessionInitState;
import X.ShakeDetector;
import X.SignalListenerHolder;
import X.SmsRetrievedReceiver;
import X.StartupContext;
import X.StartupEvent;
import X.StartupTracker;
import X.StringLocalizer;
import X.SystemPropertyReader;
import X.TaskQueue;
import X.TaskQueues;
import X.TextBoxBase;
import X.TextToSpeechHolder;
import X.TimelineSwipeableViewPager;
import X.TouchAwareView;
import X.Tracer;
import X.UpdateCheckTask;
import X.UpdateChecker;
import X.UpdateCheckers;
import X.VideoAutoplayScheduler;
import X.VideoPlayer;
import X.VideoSoundState;
import X.WifiMonitor;
import X.WifiMonitorHolder;
import X.WorkQueue;
import X.WorkerShutdownTask;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import com.facebook.lite.datausage.DataUsageBroadCastReceiver;
import com.facebook.lite.photoview.PhotoView;
import com.facebook.lite.testing.TestRun;
import com.facebook.lite.webviewholder.WebviewCustomViewHolder;
import com.facebook.lite.widget.DummySurfaceView;
import com.facebook.lite.widget.FBFullScreenVideoView;
import com.facebook.lite.widget.FbVideoView;
import com.facebook.lite.widget.FloatingTextBox;
import com.facebook.lite.widget.InlineTextBox;
import com.facebook.litho.ComponentsSystrace;

import java.io.File;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implements FBLiteMainActivity by exposing its delegate, context wrapper, decor view and page
 * controller, while the lifecycle and input overrides carry most of the logic.
 */
public class MainActivity extends Activity implements FBLiteMainActivity {
  /**
   * Per-activity state that nearly every callback reads; it is null until onCreate creates it, so
   * calls such as getPageController or setCallback made before then fail with a
   * NullPointerException.
   */
  public ActivityState mActivityState = null;
  /**
   * Replaced on every onCreate that gets past the duplicate-launcher check, and returned by
   * getActivityDelegate.
   */
  public ActivityDelegate mActivityDelegate;
  /**
   * Created lazily by getSystemService on the first layout inflater request and returned for every
   * later one.
   */
  public CallLayoutInflater mLayoutInflater;
  /**
   * Set in onCreate only after the duplicate-launcher check, so onDestroy skips all teardown for
   * an instance that finished early and never built its state or registered receivers.
   */
  public boolean mInitialized;
  public Context mAppContext;
  /**
   * Static flag for the whole process, true until the first onCreate starts the early connection
   * and the performance session; every later creation takes the recreation branch instead.
   */
  public static boolean gFirstConnectionPending = true;

  /**
   * Compares two Bundles key by key; nested Bundles are also compared
   * recursively.
   *
   * @return whether or not the Bundles are equal.
   */
  public static boolean bundlesEqual(Bundle a, Bundle b) {
    // Two null Bundles count as equal, while one null and one non-null do not; Bundles of
    // different sizes are rejected before any key is read.
    if (a != null) {
      if (b == null || a.size() != b.size()) {
        return false;
      }
    } else {
      return a == b;
    }

    // Because the sizes already match, a holding every key of b means both key sets are identical,
    // so looping over a's keys covers both Bundles. For example {x, y} against {x, z} passes the
    // size check but fails here.
    Set<String> aKeys = a.keySet();
    if (!aKeys.containsAll(b.keySet())) {
      return false;
    }

    for (String key : aKeys) {
      Object aValue = a.get(key);
      Object bValue = b.get(key);
      // A nested Bundle pair is compared by the recursive check alone, other values by equals. A
      // null value only matches a null value.
      if (aValue instanceof Bundle && bValue instanceof Bundle) {
        if (!bundlesEqual((Bundle) aValue, (Bundle) bValue)) {
          return false;
        }
      } else if (aValue != null) {
        if (bValue != null) {
          if (!aValue.equals(bValue)) {
            return false;
          }
        } else {
          return false;
        }
      } else if (aValue != bValue) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final ActivityDelegate getActivityDelegate() {
    return mActivityDelegate;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Context getAppContext() {
    return mAppContext;
  }

  @Override
  public final View getDecorView() {
    return getWindow().getDecorView();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String getClassName() {
    return getClass().getName();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final PageController getPageController() {
    // Reads through mActivityState, so it only works once onCreate has created the state.
    return mActivityState.pageController;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void setCallback(ActivityCallback callback) {
    // A non-null callback makes dispatchTouchEvent hand every touch to DragAndDropController
    // instead of running the text box handling.
    mActivityState.callback = callback;
  }

  /**
   * Bind to the ForegroundService.
   */
  @Override
  public final synchronized void bindForegroundService() {
    // Holds both the activity lock (synchronized method) and the ActivityState lock, so concurrent
    // calls sharing the state bind at most once while foregroundServiceBound is false.
    ActivityState state = mActivityState;
    synchronized (state) {
      // Binds only when not yet bound and GateKeeper boolean 447 is on, using the context from
      // ApplicationContextHolder rather than this activity.
      if (!state.foregroundServiceBound && GateKeeper.getBoolean(447, false)) {
        Context context = ApplicationContextHolder.getContext();
        context.bindService(new Intent(context, ForegroundService.class), state.foregroundServiceConnection,
            Context.BIND_AUTO_CREATE);
        state.foregroundServiceBound = true;
        // The unbind delay comes from GateKeeper long 448 and defaults to 60000 ms, so with the
        // default a ForegroundServiceUnbinder holding the state runs on RenderEventBus one minute
        // after binding.
        long unbindDelay = GateKeeper.getLong(448, 60000L);
        RenderEventBus.INSTANCE.schedule(new ForegroundServiceUnbinder(state), unbindDelay, TimeUnit.MILLISECONDS);
      }
    }
  }

  /**
   * Tear down this activity's state.
   */
  @Override
  public final synchronized void tearDownState() {
    // Delegates entirely to ActivityState.tearDown; it is synchronized on this activity like
    // bindForegroundService, so the two never run at the same time on one instance.
    mActivityState.tearDown();
  }

  @Override
  public final boolean dispatchGenericMotionEvent(MotionEvent ev) {
    // Every input path (generic motion, key, touch and trackball) resets the state's touch tracker
    // before normal dispatch.
    mActivityState.touchTracker.reset();
    return super.dispatchGenericMotionEvent(ev);
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    ActivityState state = mActivityState;
    state.touchTracker.reset();
    int keyCode = event.getKeyCode();
    // Volume keys switch the sound of the playing inline video on or off.
    if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
        || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) && state.inlineVideoManager != null) {
      InlineVideoManager videoManager = state.inlineVideoManager;
      VideoPlayer player = videoManager.activeVideo;
      if (player != null) {
        // Sound changes only while the active video is playing and GateKeeper boolean 896 is on;
        // in every other case the key just goes to default dispatch.
        boolean playing = player.playing;
        boolean soundOn = true;
        if (playing && GateKeeper.getBoolean(896, false)) {
          // Mute always turns sound off with volume 0.
          if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE) {
            FbVideoView view = videoManager.activeVideo;
            VideoSoundState.soundOn.set(false);
            view.setSoundEnabled(false, 0.0F);
          } else {
            // For volume up and down, the music stream level read at this moment decides the
            // outcome: a level of 0 turns sound off, and any higher level turns it on at volume 1.
            // The choice is also stored in the static VideoSoundState.soundOn flag.
            int streamVolume = ((AudioManager) ApplicationContextHolder.getContext()
                .getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
            FbVideoView view = videoManager.activeVideo;
            if (streamVolume <= 0) {
              soundOn = false;
            }
            VideoSoundState.soundOn.set(soundOn);
            view.setSoundEnabled(soundOn, 1.0F);
          }
        }
      }
    }
    // Whether or not the video sound changed, the key is still passed to default dispatch and its
    // result is returned.
    return super.dispatchKeyEvent(event);
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    ActivityState state = mActivityState;
    state.touchTracker.reset();
    TextBoxBase floating = state.floatingTextBox;
    boolean handled;
    // Three cases are tried in order. A touch on the floating box's panel margin is dropped; with
    // a callback set, touches go to DragAndDropController; otherwise text box and TouchAwareView
    // handling runs. The last two cases still reach super.dispatchTouchEvent.
    dispatch: {
      // A touch on the floating text box panel outside its text and button is swallowed.
      if (floating != null && floating.isActive()) {
        FloatingTextBox box = state.floatingTextBox;
        if (KeyboardUtil.isTouchInside(ev, box.panel, 0)
            && !KeyboardUtil.isTouchInside(ev, box.editText, 0)
            && !KeyboardUtil.isTouchInside(ev, box.sendButton, 0)) {
          // handled stays false and default dispatch is skipped, but the drag-and-drop detectors
          // after the labeled block still receive this event.
          handled = false;
          break dispatch;
        }
      }
      // The view, window manager and component are static fields of DragAndDropController; each is
      // checked with a message naming it before the touch is handed over with the current drag
      // state.
      if (state.callback != null) {
        View view = DragAndDropController.view;
        NullChecks.checkNotNull(view, "mView in touches bypass delegate");
        RenderContext windowManager = DragAndDropController.windowManager;
        NullChecks.checkNotNull(windowManager, "mWindowManager in touches bypass delegate");
        int windowType = DragAndDropController.windowType;
        RenderComponent component = DragAndDropController.component;
        NullChecks.checkNotNull(component, "mComponent in touches bypass delegate");
        DragAndDropController.handleTouch(ev, view, windowManager, windowType, component,
            DragAndDropController.dragState, CallTypeConstants.DEFAULT);
      } else {
        TextBoxBase inline = state.inlineTextBox;
        // Only an ACTION_UP on an active inline box whose send button is hidden is handled here. A
        // tap inside the clear button, widened by a dimension resource margin, is left to default
        // dispatch.
        if (inline != null && inline.isActive() && ev.getAction() == MotionEvent.ACTION_UP) {
          InlineTextBox box = state.inlineTextBox;
          if (box.sendButton.getVisibility() != View.VISIBLE) {
            View clearButton = box.clearButton;
            if (clearButton.getVisibility() != View.VISIBLE
                || !KeyboardUtil.isTouchInside(ev, clearButton,
                    box.getResources().getDimensionPixelSize(2131034145))) {
              EditText editText = box.editText;
              // A tap on the edit text reopens the keyboard; a tap anywhere else closes the box.
              if (KeyboardUtil.isTouchInside(ev, editText, 0)) {
                KeyboardUtil.showKeyboard(box.getContext(), editText);
              } else {
                // A tap outside the inline text box submits its text and closes it.
                if (!box.submitted && !box.cancelled) {
                  AppContext appContext = AppContext.INSTANCE;
                  // The mentioned ids are copied into a new list before the text is submitted, so
                  // later changes to the tracker's set do not alter what AppContext holds. A box
                  // already submitted or cancelled is only dismissed.
                  appContext.pendingMentionIds =
                      new ArrayList<>(Collections.unmodifiableSet(box.mentionTracker.mentionedIds));
                  appContext.submitInlineText(editText.getText().toString());
                }
                box.dismiss();
              }
            }
          }
        }
        // The delegate's current view is told about up and down touches only if it implements
        // TouchAwareView; moves and other actions are not forwarded this way.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
          View view = state.activity.getActivityDelegate().getCurrentView();
          if (view instanceof TouchAwareView) {
            ((TouchAwareView) view).onTouchUp(ev);
          }
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
          View view = state.activity.getActivityDelegate().getCurrentView();
          if (view instanceof TouchAwareView) {
            ((TouchAwareView) view).onTouchDown(ev);
          }
        }
        TextBoxBase floatingBox = state.floatingTextBox;
        if (floatingBox != null && floatingBox.isActive()) {
          FloatingTextBox box = state.floatingTextBox;
          if (box.keyboardTracking && box.isActive()) {
            // Keyboard height in dp is the root view height minus the container height, divided by
            // densityDpi / 160. For example 2000 px minus 1200 px at 480 dpi gives 800 / 3, about
            // 267 dp, which is above the 100 dp limit, so the keyboard counts as shown.
            View root = box.rootContainer;
            // Keyboard is shown and the touch lands outside the text box: hide it.
            if ((root.getRootView().getHeight() - root.getHeight())
                    / (box.getContext().getResources().getDisplayMetrics().densityDpi / 160.0F) > 100.0F
                && !KeyboardUtil.isTouchInside(ev, box.editText, 0)
                && !KeyboardUtil.isTouchInside(ev, box.toolbar, 0)
                && ev.getAction() == MotionEvent.ACTION_UP) {
              // The action is rewritten before default dispatch, so views below no longer see this
              // touch as ACTION_UP; the drag detectors after the block also receive the changed
              // action.
              ev.setAction(99);
              KeyboardUtil.hideKeyboard(ApplicationContextHolder.getContext(), state.floatingTextBox);
            }
          }
        }
      }
      // Reached in every case except the panel-margin one, which broke out early.
      handled = super.dispatchTouchEvent(ev);
    }

    // Runs for every touch, including one dropped above, while the static draggable component has
    // dragging enabled. The scale detector sees the event first, then the inline rotation
    // detection, then the scroll detector.
    DraggableComponent draggable = DragAndDropController.component;
    if (draggable != null && draggable.isDragEnabled()) {
      ScaleGestureDetector scaleDetector = DragAndDropController.scaleDetector;
      NullChecks.checkNotNull(scaleDetector, "scale detector in dispatchTouchEventToDragAndDropGestureDetectors");
      scaleDetector.onTouchEvent(ev);
      RotateGestureDetector rotateDetector = DragAndDropController.rotateDetector;
      NullChecks.checkNotNull(rotateDetector, "rotate detector in dispatchTouchEventToDragAndDropGestureDetectors");
      int actionMasked = ev.getActionMasked();
      // Rotation detection works directly on the RotateGestureDetector's fields; breaking out of
      // this block ends rotation work for the event, but the scroll detector still runs.
      rotation: {
        boolean streamComplete =
            actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL;
        // DOWN, UP and CANCEL end any rotation in progress. UP and CANCEL also reset the
        // touch-size history to NaN with time 0, so the next gesture starts fresh, and they skip
        // the rest of the block.
        if (actionMasked == MotionEvent.ACTION_DOWN || streamComplete) {
          if (rotateDetector.inProgress) {
            rotateDetector.inProgress = false;
          }
          if (streamComplete) {
            rotateDetector.touchUpper = Float.NaN;
            rotateDetector.touchLower = Float.NaN;
            rotateDetector.touchHistoryLastAccepted = Float.NaN;
            rotateDetector.touchHistoryDirection = 0;
            rotateDetector.touchHistoryLastAcceptedTime = 0L;
            break rotation;
          }
        }
        // A DOWN, or a pointer going down or up, changes the set of pointers, which rebases the
        // span values further down.
        boolean configChanged = actionMasked == MotionEvent.ACTION_DOWN
            || actionMasked == MotionEvent.ACTION_POINTER_UP
            || actionMasked == MotionEvent.ACTION_POINTER_DOWN;
        boolean pointerUp = actionMasked == MotionEvent.ACTION_POINTER_UP;
        // On POINTER_UP the lifting pointer is left out of the focus and deviation sums, and the
        // divisor drops by one.
        int skipIndex = pointerUp ? ev.getActionIndex() : -1;

        // Focal point of all pointers still down.
        int pointerCount = ev.getPointerCount();
        // For example, pointers at (100, 200) and (300, 400) give a focus of (200, 300); if a
        // third pointer were lifting, it would be skipped and the divisor would be 2, not 3.
        int divisorCount = pointerUp ? pointerCount - 1 : pointerCount;
        float sumX = 0.0F;
        float sumY = 0.0F;
        for (int i = 0; i < pointerCount; i++) {
          if (skipIndex != i) {
            sumX += ev.getX(i);
            sumY += ev.getY(i);
          }
        }
        float divisor = divisorCount;
        float focusX = sumX / divisor;
        float focusY = sumY / divisor;

        // Smooth the touch major history.
        long uptimeMillis = SystemClock.uptimeMillis();
        int historyPointerCount = ev.getPointerCount();
        // A new smoothed touch size is accepted only if at least 128 ms have passed since the last
        // accepted one and no sample below changes the trend.
        boolean accept = uptimeMillis - rotateDetector.touchHistoryLastAcceptedTime >= 128L;
        float totalMajor = 0.0F;
        int sampleCount = 0;
        for (int p = 0; p < historyPointerCount; p++) {
          boolean hasLastAccepted = !Float.isNaN(rotateDetector.touchHistoryLastAccepted);
          int historySize = ev.getHistorySize();
          int samples = historySize + 1;
          for (int h = 0; h < samples; h++) {
            float major;
            if (h < historySize) {
              major = ev.getHistoricalTouchMajor(p, h);
            } else {
              major = ev.getTouchMajor(p);
            }
            // Each sample is first raised to at least touchMinMajor. It then widens the running
            // upper and lower bounds, and the first sample replaces a NaN bound.
            float minMajor = rotateDetector.touchMinMajor;
            if (major < minMajor) {
              major = minMajor;
            }
            totalMajor += major;
            float upper = rotateDetector.touchUpper;
            if (Float.isNaN(upper) || major > upper) {
              rotateDetector.touchUpper = major;
            }
            float lower = rotateDetector.touchLower;
            if (Float.isNaN(lower) || major < lower) {
              rotateDetector.touchLower = major;
            }
            // When the sign of the change against the last accepted size differs from the stored
            // direction, or both are flat, the direction and its timestamp are updated and
            // acceptance is blocked for this event.
            if (hasLastAccepted) {
              int direction = (int) Math.signum(major - rotateDetector.touchHistoryLastAccepted);
              int lastDirection = rotateDetector.touchHistoryDirection;
              if (direction != lastDirection || direction == 0 && lastDirection == 0) {
                rotateDetector.touchHistoryDirection = direction;
                rotateDetector.touchHistoryLastAcceptedTime =
                    h < historySize ? ev.getHistoricalEventTime(h) : ev.getEventTime();
                accept = false;
              }
            }
          }
          // Every pointer contributes historySize + 1 samples, so the average covers the
          // historical and current touch majors of all pointers.
          sampleCount += samples;
        }
        float averageMajor = totalMajor / sampleCount;
        if (accept) {
          float upper = rotateDetector.touchUpper;
          float lower = rotateDetector.touchLower;
          // The new size is the mean of upper, lower and this event's average, and both bounds
          // then move halfway toward it. For example upper 30, lower 10 and average 20 give 20,
          // then upper 25 and lower 15.
          float newAccepted = (upper + lower + averageMajor) / 3.0F;
          rotateDetector.touchUpper = (upper + newAccepted) / 2.0F;
          rotateDetector.touchLower = (lower + newAccepted) / 2.0F;
          rotateDetector.touchHistoryLastAccepted = newAccepted;
          rotateDetector.touchHistoryDirection = 0;
          rotateDetector.touchHistoryLastAcceptedTime = ev.getEventTime();
        }

        // Average distance of the pointers from the focal point.
        float devSumX = 0.0F;
        float devSumY = 0.0F;
        for (int i = 0; i < pointerCount; i++) {
          if (skipIndex != i) {
            // Each pointer's distance from the focus is padded by half the accepted touch size
            // before averaging.
            float touchSize = rotateDetector.touchHistoryLastAccepted / 2.0F;
            devSumX += Math.abs(ev.getX(i) - focusX) + touchSize;
            devSumY += Math.abs(ev.getY(i) - focusY) + touchSize;
          }
        }
        float devX = devSumX / divisor;
        float devY = devSumY / divisor;
        float spanX;
        // The vector used for the angle runs from pointer 0 to pointer 1 only; with a single
        // pointer it is (0, 0).
        if (pointerCount > 1) {
          spanX = ev.getX(1) - ev.getX(0);
        } else {
          spanX = 0.0F;
        }
        float spanY;
        if (pointerCount > 1) {
          spanY = ev.getY(1) - ev.getY(0);
        } else {
          spanY = 0.0F;
        }
        float spanDiameterX = devX * 2.0F;
        float spanDiameterY = devY * 2.0F;
        // span is the diagonal of twice the average deviations. For example devX 100 and devY 100
        // give sqrt(200² + 200²), about 283, which is then compared with minSpan.
        float span = (float) Math.sqrt(spanDiameterX * spanDiameterX + spanDiameterY * spanDiameterY);
        boolean wasInProgress = rotateDetector.inProgress;
        boolean inProgress = wasInProgress;
        boolean rotating = wasInProgress;
        rotateDetector.focusX = focusX;
        rotateDetector.focusY = focusY;
        reset: {
          if (wasInProgress) {
            // A rotation in progress continues only while span stays at or above minSpan and the
            // pointer set is unchanged; otherwise it stops. A change of pointers also rebases the
            // initial, previous and current spans to the present vector.
            if (!(span < rotateDetector.minSpan) && !configChanged) {
              break reset;
            }
            rotateDetector.inProgress = false;
            inProgress = false;
            rotating = false;
          }
          if (configChanged) {
            rotateDetector.currentSpanX = spanX;
            rotateDetector.previousSpanX = spanX;
            rotateDetector.initialSpanX = spanX;
            rotateDetector.currentSpanY = spanY;
            rotateDetector.previousSpanY = spanY;
            rotateDetector.initialSpanY = spanY;
          }
        }
        // The angle test compares the initial span vector with the current one in degrees; for
        // example (100, 0) to (100, 10) is about 5.7 degrees, which is enough to start. A rotation
        // just stopped by a pointer change restarts at once when span is large enough, because
        // wasInProgress skips the angle test.
        int minSpan = rotateDetector.minSpan;
        // Rotation starts once the pointers turned more than three degrees.
        if (!inProgress && span >= minSpan && (wasInProgress
            || Math.abs((float) ((Math.atan2(rotateDetector.initialSpanY, rotateDetector.initialSpanX)
                - Math.atan2(spanY, spanX)) * 180.0 / Math.PI)) > 3)) {
          // Starting rotation rebases the previous and current spans, so the first move applies
          // only the change from this point. A RotationListener makes DragAndDropController begin
          // rotating around the focus.
          rotateDetector.currentSpanX = spanX;
          rotateDetector.previousSpanX = spanX;
          rotateDetector.currentSpanY = spanY;
          rotateDetector.previousSpanY = spanY;
          if (rotateDetector.listener instanceof RotationListener) {
            DragAndDropController.beginRotation();
            DragAndDropController.setPivot(rotateDetector.focusX, rotateDetector.focusY);
          }
          rotateDetector.inProgress = true;
          rotating = true;
        }
        // Rotation is applied only on moves.
        if (actionMasked == MotionEvent.ACTION_MOVE) {
          rotateDetector.currentSpanX = spanX;
          rotateDetector.currentSpanY = spanY;
          if (rotating) {
            if (rotateDetector.listener instanceof RotationListener) {
              DragAndDropController.setPivot(rotateDetector.focusX, rotateDetector.focusY);
              View view = DragAndDropController.view;
              NullChecks.checkNotNull(view, "mView onRotate");
              float viewRotation = view.getRotation();
              float previousY = rotateDetector.previousSpanY;
              float previousX = rotateDetector.previousSpanX;
              float currentY = rotateDetector.currentSpanY;
              float currentX = rotateDetector.currentSpanX;
              // The view turns by the angle from the previous span vector to the current one,
              // taken modulo 360. For example, a view at 10 degrees with a previous angle of 0 and
              // a current one of 5.7 ends near 15.7. Previous spans then catch up, so the next
              // move adds only its own increment.
              float newRotation = (viewRotation - (float) ((Math.atan2(previousY, previousX)
                  - Math.atan2(currentY, currentX)) * 180.0 / Math.PI)) % 360.0F;
              DragAndDropController.view.setRotation(newRotation);
              DragAndDropController.updateLayout(false);
              rotateDetector.previousSpanX = rotateDetector.currentSpanX;
              rotateDetector.previousSpanY = rotateDetector.currentSpanY;
            }
          } else {
            // Without an active rotation, the previous span still follows the current one, keeping
            // the baseline ready for the next move.
            rotateDetector.previousSpanX = rotateDetector.currentSpanX;
            rotateDetector.previousSpanY = rotateDetector.currentSpanY;
          }
        }
      }
      GestureDetector scrollDetector = DragAndDropController.scrollDetector;
      NullChecks.checkNotNull(scrollDetector, "scroll detector in dispatchTouchEventToDragAndDropGestureDetectors");
      scrollDetector.onTouchEvent(ev);
    }
    // The result of default dispatch, or false when the panel-margin case skipped it.
    return handled;
  }

  @Override
  public final boolean dispatchTrackballEvent(MotionEvent ev) {
    mActivityState.touchTracker.reset();
    return super.dispatchTrackballEvent(ev);
  }

  @Override
  public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    // DumpHelper gets the first chance to write the dump; the default activity dump runs only when
    // it returns false.
    if (!DumpHelper.dump(prefix, writer, args)) {
      super.dump(prefix, fd, writer, args);
    }
  }

  @Override
  public final Object getSystemService(String name) {
    // Every layout inflater request on this activity gets the same CallLayoutInflater, created on
    // first use; all other services come from the default lookup.
    if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
      if (mLayoutInflater == null) {
        mLayoutInflater = new CallLayoutInflater(this);
      }
      return mLayoutInflater;
    }
    return super.getSystemService(name);
  }

  /**
   * Get the Activity's WebviewCustomViewHolder.
   *
   * @return {@link WebviewCustomViewHolder}
   */
  @Override
  public final WebviewCustomViewHolder getWebviewCustomViewHolder() {
    return mActivityState.getWebviewHolder();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After default handling, every activity result is also forwarded to AppContext.
    AppContext.INSTANCE.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Launched from the launcher on top of an existing task: keep the existing one.
    if (!isTaskRoot() && getIntent() != null &&
        getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) &&
        getIntent().getAction() != null &&
        getIntent().getAction().equals(Intent.ACTION_MAIN)) {
      // Returning here leaves mInitialized false and mActivityState null, which onDestroy relies
      // on to skip teardown.
      finish();
      return;
    }
    // The client is read before any session setup, so on the first creation in a process it may
    // still be null.
    AppContext appContext = AppContext.INSTANCE;
    ClientSession client = appContext.client;
    ActivityNameTracker.register(getClassName());
    mInitialized = true;
    Intent intent = getIntent();
    // Each activity gets its own ActivityContextWrapper around the base context; getAppContext
    // returns it, and receivers and file access below use it.
    this.mAppContext = new ActivityContextWrapper(getBaseContext());
    String referrer = IntentParser.getReferrer(getAppContext(), this);
    ActivityState state;
    IntentParser parsedIntent = new IntentParser(intent, referrer);

    // On the first creation in the process, this starts the early connection and the performance
    // session, marks activity creation only for a plain launch (intent type NONE), and starts the
    // connection manager if it is not running. Later creations tell an existing client the
    // activity was recreated, unless GateKeeper long 1602 is non-zero.
    if (gFirstConnectionPending) {
        ClientApplication.getInstance().startEarlyConnectionIfNeeded(AppLaunchEvent.ON_ACTIVITY_CREATE, PerfMonitor.connectionManager.config);
        gFirstConnectionPending = false;

        PerfTracker.startSession(PerfTracker.getInstance(), PerfMonitor.connectionManager.config);
        if (parsedIntent.intentType == CallTypeConstants.NONE) {
            StartupTracker.INSTANCE.mark(StartupEvent.ACTIVITY_CREATED);
        }
        ConnectionManager connectionManager = PerfMonitor.connectionManager;
        if (!connectionManager.started) {
          connectionManager.start();
        }
    } else if (client != null && GateKeeper.getLong(1602, 0L) == 0L) {
        client.onActivityEvent(CallTypeConstants.RECREATED);
    }

    // On Android 10 and later, GateKeeper boolean 2788 turns off forced dark mode for the window.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      if (GateKeeper.getBoolean(2788, false)) {
        getDecorView().setForceDarkAllowed(false);
      }
    }

    mActivityDelegate = new ActivityDelegate(this);
    state = mActivityState;
    // The state is built only if none exists yet, so one ActivityState object serves the activity
    // for its lifetime.
    if (state == null) {
        state = new ActivityState(this);
        mActivityState = state;
    }

    PerfTracker.getInstance().markEvent(PerfMarker.MAIN_ACTIVITY_DELEGATE_ON_CREATE_START, null);

    // Consume the class preloading marker file.
    Context activityContext = state.activity.getAppContext();
    File filesDir = activityContext.getFilesDir();
    File markerFile = new File(filesDir, "pref_key_class_preloading_activity");
    // Existence is read before the delete, so the preload runs once per marker file; the delete is
    // attempted whether or not the file existed.
    boolean exists = markerFile.exists();

    markerFile.delete();
    if (exists) {
      ClassPreloader.preload(activityContext, true, true);
    }

    LifecycleNotifier.dispatch(LifecycleEvent.ON_CREATE);

    FBLiteMainActivity activity = state.activity;
    // AppContext keeps only a weak reference to the current activity; the previous reference is
    // cleared before it is replaced.
    Reference reference = appContext.activityRef;
    if (reference != null) {
      reference.clear();
    }
    appContext.activityRef = new WeakReference<>(activity);

    ActivityState pageState = state.pageController.activityState;
    Context screenContext = ApplicationContextHolder.getContext();
    ScreenMetrics.useRealSize = GateKeeper.getBoolean(1290, false);
    Point screenSize = ScreenMetrics.getScreenSize(screenContext, pageState.activity.getWindowManager());
    // The screen size plus the configured gap is stored as view_width and view_height; for example
    // a 1080 px wide screen with a gap of 0 stores 1080.
    StringLocalizer.putInt("view_width", screenSize.x + StringLocalizer.getInt("view_width_calculation_gap", 0));
    StringLocalizer.putInt("view_height", screenSize.y + StringLocalizer.getInt("view_height_calculation_gap", 0));
    StringLocalizer.putInt("status_bar_height", ScreenMetrics.getStatusBarHeight(screenContext));

    state.pageController.init();

    // The data usage receiver is enabled only while tracking is on, with DONT_KILL_APP so the
    // running process is not killed by the change.
    if (DataUsageConfig.isTrackingEnabled()) {
      ComponentName componentName = new ComponentName(activityContext, DataUsageBroadCastReceiver.class);
      PackageManager packageManager = activityContext.getPackageManager();
      packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    PerfTracker.getInstance().markEvent(PerfMarker.INIT_CLIENT_SESSION_START, null);
    Context applicationContext = state.activity.getAppContext();

    // The session is set up once per process; later creations take the else branch, which only
    // reprocesses a changed intent.
    if (!appContext.sessionInitialized) {
        appContext.sessionInitialized = true;
        SessionInitState initState = SessionInitState.INSTANCE;
        // initRequested is written, and preloaded read, under the SessionInitState lock, while the
        // whole client setup runs under appContext.sessionLock.
        synchronized (initState) {
            initState.initRequested = true;
        }
        synchronized (appContext.sessionLock) {
            boolean preloaded;
            synchronized (initState) {
                preloaded = initState.preloaded;
            }
            // Without a preload, a new main client is created and attached. With one, the
            // preloaded client is reused, its server config may supply a sample rate under key
            // 1526, and its session is restored. Either way PerfMonitor.client and
            // appContext.client end up as the same main client.
            if (!preloaded) {
                appContext.mainClient = AppContext.createClient(appContext, true);
                MainClientSession newClient = appContext.mainClient;
                PerfMonitor.client = newClient;
                appContext.client = newClient;
                AppContext.attachClient(appContext, appContext.mainClient);
            } else {
                MainClientSession preloadedClient = appContext.mainClient;
                PerfMonitor.client = preloadedClient;
                appContext.client = preloadedClient;
                AppContext.attachClient(appContext, appContext.mainClient);
                MainClientSession session = appContext.client;
                Number sampleRate = session.serverConfig.values.getNumber(1526);
                if (sampleRate != null) {
                  PerfMonitor.sampleRateController.setRate(sampleRate.intValue());
                }
                MainClientSession.restoreSession(session);
            }

            // A background prefetch of the default type is queued only when a session time was
            // saved, the client's login state is 4, and an account user id exists.
            if (StringLocalizer.getSavedSessionTime() > 0L) {
                if (appContext.client.config.loginState == 4) {
                    TaskQueue queue = TaskQueues.backgroundQueue;
                    String userId = PerfMonitor.accountStore.getUserId();
                    if (userId != null) {
                        ArrayList prefetchTypes = new ArrayList<>();
                        prefetchTypes.add(PrefetchTypes.DEFAULT_TYPE);
                        queue.submit(new PrefetchRequest(prefetchTypes, userId));
                    }
                }
            }

            // Synchronous rendering is used unless GateKeeper boolean 368 is on.
            RenderFlags.useSyncRendering = !GateKeeper.getBoolean(368, false);

            ComponentsSystrace.A00 = new ComponentsSystraceImpl();

            DefaultLogger logger = new DefaultLogger();
            // The new logger is installed only while LoggerProvider is not locked, so a logger set
            // and locked earlier is kept.
            if (!LoggerProvider.locked) {
                LoggerProvider.logger = logger;
            }

            RenderFlags.incrementalMountEnabled = GateKeeper.getBoolean(2313, false);
            // The saved camera URI is read into AppContext and then cleared from storage together
            // with the composer state, so the stored values are used at most once.
            String cameraUri = StringLocalizer.getString("camera_uri", null);
            if (cameraUri != null) {
                appContext.cameraUri = Uri.parse(cameraUri);
            }
            StringLocalizer.putString("client_composer_state", null);
            StringLocalizer.putString("camera_uri", null);

            ClientSession session = appContext.client;
            // ClientReadyTask is queued on the client's input dispatcher rather than run on this
            // thread.
            session.inputDispatcher.execute(new ClientReadyTask(session));
            PrefetchTypes.init();
            appContext.networkInfoProvider = new NetworkInfoProvider(appContext.context);
            appContext.deviceInfoProvider = new DeviceInfoProvider(appContext.context);
            InputDispatcherHolder.dispatcher = appContext.client.inputDispatcher;
            Context context = appContext.context;
            CrashReporter reporter = CrashReporter.INSTANCE;
            CrashLogStore crashLogStore = new CrashLogStore(context, reporter);
            appContext.crashLogUploader = new CrashLogUploader(crashLogStore, reporter);

            // GateKeeper boolean 2395 runs DeferredInitTask on the background executor; when it is
            // off, the task is not run here.
            if (GateKeeper.getBoolean(2395, false)) {
              BackgroundExecutor.INSTANCE.execute(new DeferredInitTask(appContext));
            }

            ConnectionManager connectionManager = PerfMonitor.connectionManager;
            ClientSession mainClient = appContext.mainClient;
            boolean clientPending;
            // The client is set, and clientPending read, under the manager's lock. An attach
            // requested before the client existed is therefore carried out now, as a
            // ConnectionAttachTask on the client's input dispatcher.
            synchronized (connectionManager.lock) {
                connectionManager.client = mainClient;
                clientPending = connectionManager.clientPending;
            }
            if (clientPending) {
                connectionManager.client.inputDispatcher.execute(new ConnectionAttachTask(connectionManager, mainClient));
            }
            if (connectionManager.listener != null) {
                connectionManager.listener.attach(mainClient.inputDispatcher);
            }
        }

        // The launch intent is handled with the activity's context wrapper, and the boolean result
        // goes to the launch tracker below.
        boolean isNewIntent = appContext.handleIntent(parsedIntent, applicationContext, false);

        StartupTracker.INSTANCE.mark(StartupEvent.ACTIVITY_CREATED);
        for (ActivityCreatedListener listener : ActivityListeners.listeners) {
            listener.onActivityCreated();
        }
        Integer intentType = parsedIntent.intentType;
        // A typed intent is cleared from the activity, so getIntent returns null afterwards;
        // onNewIntent checks for exactly that.
        if (intentType != CallTypeConstants.NONE) {
            appContext.getMainActivity().getActivityDelegate().activity.setIntent(null);
        }

        appContext.client.launchTracker.onIntent(intentType, isNewIntent);
        appContext.client.launchTracker.onLaunch();
        appContext.client.lifecycleLogger.logEvent(LifecycleLogEvent.APP_LAUNCHED);
    } else {
        // Only handle the intent again if it differs from the last one.
        Intent newIntent = parsedIntent.intent;
        Intent lastIntent = appContext.lastIntent.intent;
        // The intents differ when exactly one is null, when filterEquals fails, or when their
        // extras differ by bundlesEqual; filterEquals ignores extras, hence the second check. Two
        // null intents count as the same.
        if (newIntent != null
            ? lastIntent == null || !newIntent.filterEquals(lastIntent)
                || !bundlesEqual(newIntent.getExtras(), lastIntent.getExtras())
            : newIntent != lastIntent) {
            boolean isNewIntent = appContext.handleIntent(parsedIntent, applicationContext, false);
            Integer intentType = parsedIntent.intentType;
            if (intentType != CallTypeConstants.NONE) {
                appContext.getMainActivity().getActivityDelegate().activity.setIntent(null);
            }
            appContext.client.launchTracker.onIntent(intentType, isNewIntent);
        }
        // Recreation is reported to AppContext whether or not the intent changed.
        appContext.onActivityRecreated();
    }
    // Always recorded, so the next recreation compares against this intent.
    appContext.lastIntent = parsedIntent;

      // Check the preferences for referrer data stored earlier.
      String referrerData = StringLocalizer.getString("referrer_data", null);
      // The referrer is passed to the client once and then removed from storage, so a later
      // creation does not report it again.
      if (referrerData != null) {
          appContext.client.handleReferrer(referrerData, true);
          StringLocalizer.remove("referrer_data");
      }

      GateKeeper.getBoolean(595, false);
      GateKeeper.getBoolean(596, false);

      // Release anyone waiting for the client session.
      MainClientSession session = appContext.client;
      StartupContext startupContext = ClientWaiters.startupContext;
      if (startupContext != null) {
          // Each latch gets the session before it counts down, so a thread woken by either latch
          // can read the value.
          ClientLatchPair latches = startupContext.clientLatches;
          ClientLatch firstLatch = latches.first;
          firstLatch.value = session;
          firstLatch.latch.countDown();
          ClientLatch secondLatch = latches.second;
          secondLatch.value = session;
          secondLatch.latch.countDown();
      }

      // The fixed marker sequence runs only during a test run whose UniqueTestToken system
      // property ends with QPLE2E_TEST_TAG_SUFFIX, and it attaches that token as an annotation.
      if (TestRun.isActive()
          && SystemPropertyReader.read("facebook.lite.UniqueTestToken", true, true) != null
          && SystemPropertyReader.read("facebook.lite.UniqueTestToken", true, true).endsWith("QPLE2E_TEST_TAG_SUFFIX")) {
          PerfMonitor.INSTANCE.markerStart(21299210, 0);
          PerfMonitor.INSTANCE.markerPoint(21299210, 0, "test_point", "{test_data}");
          PerfMonitor.INSTANCE.markerAnnotate(21299210, "test_token", SystemPropertyReader.read("facebook.lite.UniqueTestToken", true, true));
          PerfMonitor.INSTANCE.markerAnnotateInt(21299210, "test_int", 42);
          PerfMonitor.INSTANCE.markerEnd(21299210, (short) 4);
      }
      PerfTracker.getInstance().markEvent(PerfMarker.INIT_CLIENT_SESSION_END, null);
      // Two share aliases are always enabled; the other two follow GateKeeper booleans 1775 and
      // 2515.
      ActivityState.setComponentEnabled(activityContext, new ComponentName(activityContext, "com.facebook.lite.composer.activities.ShareIntentMultiPhotoAlphabeticalAlias"), true);
      ActivityState.setComponentEnabled(activityContext, new ComponentName(activityContext, "com.facebook.lite.composer.activities.ShareIntentVideoAlphabeticalAlias"), true);
      ActivityState.setComponentEnabled(activityContext, new ComponentName(activityContext, "com.facebook.lite.composer.activities.ShareIntentMultiVideoAlphabeticalAlias"), GateKeeper.getBoolean(1775, false));
      ActivityState.setComponentEnabled(activityContext, new ComponentName(activityContext, "com.facebook.lite.stories.activities.ShareToFbMultiStoriesAlias"), GateKeeper.getBoolean(2515, false));

      PageController pageController = state.pageController;
      // The theme and content view are set before setupViews and before the stubs are looked up,
      // because findViewById on the host activity needs the inflated layout.
      pageController.host.getActivity().setTheme(2131558412);
      pageController.host.getActivityDelegate().activity.setContentView(2131296259);
      state.pageController.setupViews();
      pageController = state.pageController;
      Activity hostActivity = pageController.host.getActivityDelegate().activity;
      pageController.contentStub = (ViewStub) hostActivity.findViewById(2131165359);
      pageController.videoStub = (ViewStub) hostActivity.findViewById(2131165408);
      pageController.photoStub = (ViewStub) hostActivity.findViewById(2131165401);
      pageController.webviewStub = (ViewStub) hostActivity.findViewById(2131165405);
      pageController.textBoxStub = (ViewStub) pageController.host.getActivityDelegate().activity.findViewById(2131165371);
      pageController.floatingTextBoxStub = (ViewStub) pageController.host.getActivityDelegate().activity.findViewById(2131165269);
      pageController.inlineTextBoxStub = (ViewStub) pageController.host.getActivityDelegate().activity.findViewById(2131165306);
      pageController.surfaceStub = (ViewStub) hostActivity.findViewById(2131165257);
      pageController.fullScreenVideoStub = (ViewStub) hostActivity.findViewById(2131165316);
      // Unless GateKeeper boolean 337 is on, the surface stub is inflated once into
      // dummySurfaceView and surfaceInflated is set.
      if (!GateKeeper.getBoolean(337, false)) {
        if (pageController.dummySurfaceView == null) {
          pageController.dummySurfaceView = (DummySurfaceView) pageController.surfaceStub.inflate();
        }
        pageController.surfaceInflated = true;
      }

      // The media mount receiver is registered only for removable, non-emulated external storage;
      // keeping it in state lets onDestroy unregister exactly what was registered.
      if (Environment.isExternalStorageRemovable() && !Environment.isExternalStorageEmulated()) {
          MediaMountReceiver mediaReceiver = state.mediaReceiver = new MediaMountReceiver();
          Context receiverContext = state.activity.getAppContext();
          IntentFilter mediaFilter = new IntentFilter();
          mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
          mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
          mediaFilter.addDataScheme("file");
          receiverContext.registerReceiver(mediaReceiver, mediaFilter);
      }

      // Like the media receiver, the FBNS and SMS receivers are kept in state so onDestroy can
      // unregister them.
      state.fbnsReceiver = new FbnsRegistrationReceiver();
      state.activity.getAppContext().registerReceiver(state.fbnsReceiver, new IntentFilter("com.facebook.lite.FBNS_REGISTRATION_COMPLETED"));

      state.smsReceiver = new SmsRetrievedReceiver();
      state.activity.getAppContext().registerReceiver(state.smsReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"));

      PhoneSignalListener signalListener = SignalListenerHolder.listener;
      Context telephonyContext = state.activity.getAppContext().getApplicationContext();
      // The signal strength listener is attached only while it has subscribers; onDestroy detaches
      // it under the same condition.
      if (PhoneSignalListener.subscriberCount > 0) {
        TelephonyManager telephonyManager = (TelephonyManager) telephonyContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
          telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
      }

      ConnectionManager connectionManager = PerfMonitor.connectionManager;
      // A ConnectivityCallback is added on every creation while the manager is a
      // ConnectionManagerImpl.
      if (connectionManager instanceof ConnectionManagerImpl) {
        ConnectivityReceiver.addCallback(new ConnectivityCallback((ConnectionManagerImpl) connectionManager));
      }

      // The first activity registers the process-wide receivers.
      if (appContext.activityCount.incrementAndGet() == 1L) {
          // Pairs with the decrement in onDestroy. For example, with two live activities the count
          // is 2; only the first one registered these receivers, and only the last one destroyed
          // unregisters them.
          ConnectivityReceiver connectivityReceiver = appContext.connectivityReceiver = new ConnectivityReceiver();
          IntentFilter intentFilter = new IntentFilter();
          intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
          intentFilter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
          appContext.context.registerReceiver(connectivityReceiver, intentFilter);

          BatteryReceiver batteryReceiver = appContext.batteryReceiver = new BatteryReceiver();
          appContext.context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      }

      WifiMonitor wifiMonitor = WifiMonitorHolder.monitor;
      Context wifiContext = state.activity.getAppContext().getApplicationContext();
      // With no application context the WiFi manager is cleared; otherwise it is looked up only
      // while the monitor has subscribers. onDestroy clears it again.
      if (wifiContext == null) {
        wifiMonitor.wifiManager = null;
      } else if (WifiMonitor.subscriberCount > 0) {
        wifiMonitor.wifiManager = (WifiManager) wifiContext.getSystemService(Context.WIFI_SERVICE);
      }

      // onPause later stops this controller's shake detector and orientation tracker.
      state.sensorController = new SensorController(activityContext);

    PerfTracker.getInstance().markEvent(PerfMarker.MAIN_ACTIVITY_DELEGATE_ON_CREATE_END, null);

    // Restores the three values onSaveInstanceState writes; a session restore additionally needs
    // RestoreConfig to allow it.
    if (savedInstanceState != null) {
      state.loggedInSinceStartup = savedInstanceState.getBoolean("state_has_loggedin_since_startup", false);
      state.userTurnedOffDataWifi = savedInstanceState.getBoolean("state_user_turn_off_data_wifi");
      state.locale = savedInstanceState.getString("state_locale");

      if (RestoreConfig.shouldRestore()) {
        PerfMonitor.sessionRestorer.restore();
      }
    }

    AppStartState.mainActivityCreated = true;
    // Both this activity and its base context are registered, and onDestroy unregisters the same
    // pair.
    ContextRegistry.register(this);
    ContextRegistry.register(getBaseContext());
  }

  @Override
  public final void onDestroy() {
    // Skipped for an instance that finished in onCreate before setting mInitialized, since its
    // state and receivers never existed; super.onDestroy runs in every case.
    if (mInitialized) {
      ContextRegistry.unregister(this);
      ContextRegistry.unregister(getBaseContext());
      // Unregister broadcast receivers.
      ActivityState state = mActivityState;
      if (state.mediaReceiver != null) {
        state.activity.getAppContext().unregisterReceiver(state.mediaReceiver);
      }
      if (state.fbnsReceiver != null) {
        state.activity.getAppContext().unregisterReceiver(state.fbnsReceiver);
      }
      if (state.smsReceiver != null) {
        state.activity.getAppContext().unregisterReceiver(state.smsReceiver);
      }

      PhoneSignalListener signalListener = SignalListenerHolder.listener;
      Context applicationContext = state.activity.getAppContext();
      // Mirrors the subscriber check in onCreate and detaches the listener with LISTEN_NONE.
      if (PhoneSignalListener.subscriberCount > 0) {
        TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
          telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        }
      }

      // Cleared whether or not the monitor had subscribers.
      WifiMonitorHolder.monitor.wifiManager = null;

      AppContext appContext = AppContext.INSTANCE;
      // The last activity unregisters the process-wide receivers.
      if (appContext.activityCount.decrementAndGet() == 0L) {
          ConnectivityReceiver connectivityReceiver = appContext.connectivityReceiver;
          if (connectivityReceiver != null) {
              try {
                  // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                  // registered, and that is ignored here.
                  appContext.context.unregisterReceiver(connectivityReceiver);
              } catch (IllegalArgumentException e) {
                  // Not registered.
              }
          }
          BatteryReceiver batteryReceiver = appContext.batteryReceiver;
          if (batteryReceiver != null) {
              try {
                  appContext.context.unregisterReceiver(batteryReceiver);
              } catch (IllegalArgumentException e) {
                  // Not registered.
              }
          }
      }

      // Release the renderer and its worker.
      PageController pageController = state.pageController;
      RenderContext renderContext = appContext.renderContext;
      // Only when a renderer exists: its views are cleared, the page and root references are
      // dropped and the layout thread is quit.
      if (renderContext.hasRenderer()) {
        pageController.renderer.clearViews();
        pageController.renderer = null;
        renderContext.rootComponent = null;
        ((BackgroundLayoutRenderer) renderContext.layoutRenderer).layoutThread.quit();
        RenderWorker renderWorker = renderContext.renderWorker;

        if (renderWorker != null) {
          WorkQueue workQueue = renderWorker.queue;
          // An idle worker is shut down at once, while a busy one gets a WorkerShutdownTask that
          // runs once its queue is idle; the reference is dropped in both cases.
          if (workQueue.isIdle()) {
            RenderWorker.shutdown(renderWorker);
          } else {
            workQueue.runWhenIdle(new WorkerShutdownTask(renderWorker));
          }

          renderContext.renderWorker = null;
        }
      }

      PerfTracker.getInstance().onActivityDestroyed(state.activity.getClassName());
      // Clears the screen stack and session start that onPause saved.
      state.sessionStartTime = 0L;
      state.screenIds = null;

      // The client session may not exist.
      MainClientSession session = appContext.client;
      if (session != null) {
        LifecycleEventLogger lifecycleLogger = session.lifecycleLogger;
        lifecycleLogger.record(LifecycleLogEvent.ACTIVITY_BACKGROUNDED_ON_BACK);
        lifecycleLogger.logEvent(LifecycleLogEvent.ACTIVITY_DESTROYED);
      }
    }
    super.onDestroy();
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Key handling belongs to the page controller, and its return value tells Android whether the
    // key was consumed.
    return mActivityState.pageController.handleKeyDown(keyCode, event);
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event) {
    return mActivityState.pageController.handleKeyUp(keyCode);
  }

  @Override
  public final void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    ActivityState state = mActivityState;

    if (intent != null) {
      // If the page controller hasn't already stored this for this instance,
      // attempt to retrieve it
      if (state.screenChangeData == null) {
        state.screenChangeData =
            (ScreenChangeDataParcelable) intent.getParcelableExtra("com.facebook.lite.SCREEN_CHANGE_DATA");
        // The extra is removed once read, so it is not picked up again from this intent.
        if (state.screenChangeData != null) {
          intent.removeExtra("com.facebook.lite.SCREEN_CHANGE_DATA");
        }
      }

      AppContext appContext = AppContext.INSTANCE;
      String referrer;

      // The referrer is read from the activity's intent, so set it for the
      // time of the lookup if there is none.
      if (state.activity.getActivity().getIntent() == null) {
        state.activity.getActivityDelegate().activity.setIntent(intent);
        referrer = IntentParser.getReferrer(ApplicationContextHolder.getContext(),
            state.activity.getActivity());
        // Set the intent back to null if we changed it.
        state.activity.getActivityDelegate().activity.setIntent(null);
      } else {
        referrer = IntentParser.getReferrer(ApplicationContextHolder.getContext(),
            state.activity.getActivity());
      }

      IntentParser intentParser = new IntentParser(intent, referrer);
      // The intent is handled against the activity itself, and the boolean result goes to the
      // launch tracker.
      boolean fromExistingTask = appContext.handleIntent(intentParser, state.activity.getActivity(), false);

      // Clear the activity's intent once it has been handled.
      Integer intentType = intentParser.intentType;
      // handledNewIntent stays true until the next onPause resets it.
      if (intentType != CallTypeConstants.NONE) {
        state.handledNewIntent = true;
        state.activity.getActivityDelegate().activity.setIntent(null);
      }
      ClientSession client = appContext.client;
      if (client != null) {
        client.launchTracker.onIntent(intentType, fromExistingTask);
      }
    }
  }

  @Override
  public final void onOptionsMenuClosed(Menu menu) {
    // Clears every item when the options menu closes.
    menu.clear();
  }

  @Override
  public final void onPause() {
    super.onPause();
    ActivityState state = mActivityState;
    // Releases the touch tracker using this activity's context wrapper.
    state.touchTracker.release(state.activity.getAppContext());

    // Indicate that the activity is not in focus.
    state.focused = false;
    AppContext appContext = AppContext.INSTANCE;
    ClientSession client = appContext.client;

    PageController pageController = state.pageController;
    ActivityState activityState = pageController.activityState;
    // The keep-alive, refresh and idle tasks are cancelled through the page controller's state.
    ActivityState.cancel(activityState.keepAliveTask);
    ActivityState.cancel(activityState.refreshTask);
    ActivityState.cancel(activityState.idleTask);

    SensorController sensorController = activityState.sensorController;

    ShakeDetector shakeDetector = sensorController.shakeDetector;
    Sensor sensor = shakeDetector.sensor;
    // The shake sensor is unregistered only if one was set, and its manager and sensor fields are
    // cleared, so a second pause skips this step.
    if (sensor != null) {
        shakeDetector.sensorManager.unregisterListener(shakeDetector, sensor);
        shakeDetector.sensorManager = null;
        shakeDetector.sensor = null;
    }

    OrientationTracker orientationTracker = sensorController.orientationTracker;
    // Stopping orientation tracking is posted to RenderEventBus rather than done on this thread.
    RenderEventBus.INSTANCE.execute(new OrientationStopTask(orientationTracker));

    // Hide the keyboard of any open text box when backgrounding the app.
    Context applicationContext = ApplicationContextHolder.getContext();
    // A current view that implements TouchAwareView is also told about the pause.
    if (pageController.host.getActivityDelegate().getCurrentView() instanceof TouchAwareView) {
      ((TouchAwareView) pageController.host.getActivityDelegate().getCurrentView()).onActivityPause();
    }

    TextBoxBase inlineBox = activityState.inlineTextBox;
    if (inlineBox != null && inlineBox.isActive()) {
        KeyboardUtil.hideKeyboard(applicationContext, activityState.inlineTextBox);
    }

    TextBoxBase floatingBox = activityState.floatingTextBox;
    if (floatingBox != null && floatingBox.isActive()) {
        KeyboardUtil.hideKeyboard(applicationContext, activityState.floatingTextBox);
    }

    View fullScreenView = pageController.fullScreenVideoView;
    // Only a visible full-screen video is paused: auto-resume is turned off, its position is saved
    // under its video id and its play state is kept.
    if (fullScreenView != null && fullScreenView.getVisibility() == View.VISIBLE) {
        FBFullScreenVideoView videoView = pageController.fullScreenVideoView;
        videoView.autoResume = false;
        // For example, a video paused at 0 ms ends with resumePosition 1, while one at 5000 ms
        // keeps 5000; VideoSoundState receives the raw position.
        int position = videoView.resumePosition = videoView.videoPlayer.getCurrentPosition();
        VideoSoundState.savePosition(videoView.videoId, position);
        int resumePosition = videoView.resumePosition;
        // A saved position of 0 would mean "not started".
        videoView.resumePosition = resumePosition == 0 ? 1 : resumePosition;
        videoView.wasPlaying = videoView.videoPlayer.isPlaying();
        videoView.pauseForBackground();
    }

    // Pause media that had focus.
    PhotoView photoView = activityState.photoView;
    if (photoView != null) {
        photoView.setGesturesEnabled(false);
    }

    if (activityState.pager != null) {
        TimelineSwipeableViewPager.setPaused(activityState.pager, true);
    }
    // Each inline video saves its position, pauses and releases its resources in that order, since
    // the position is read from the player before the release.
    for (final InlineVideoEntry entry : activityState.inlineVideos) {
        VideoPlayer videoPlayer = entry.player;
        entry.savedPosition = VideoPlayer.readPosition(videoPlayer);
        videoPlayer.pauseInline();
        VideoPlayer.releaseResources(videoPlayer);
    }

    // Cleared so that the next onNewIntent can set it again.
    state.handledNewIntent = false;

    // The autoplay scheduler singleton is created on first use even here. Its pending work is then
    // cancelled: queued runnables are removed, and any pending id gets a ReleaseTask on its
    // handler.
    VideoAutoplayScheduler scheduler = VideoAutoplayScheduler.instance;
    if (scheduler == null) {
        scheduler = new VideoAutoplayScheduler();
        VideoAutoplayScheduler.instance = scheduler;
    }
    Runnable pendingRunnable = scheduler.pendingRunnable;
    if (pendingRunnable != null) {
        scheduler.mainHandler.removeCallbacks(pendingRunnable);
        scheduler.pendingRunnable = null;
    }
    Integer pendingId = scheduler.pendingId;
    if (pendingId != null) {
        scheduler.mainHandler.post(new ReleaseTask(pendingId));
        scheduler.pendingId = null;
    }
    Runnable backgroundRunnable = scheduler.backgroundRunnable;
    if (backgroundRunnable != null) {
        Handler backgroundHandler = scheduler.backgroundHandler;
        // A background runnable is removed only while its handler exists, and the handler is
        // dropped only when a background pending id was released.
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacks(backgroundRunnable);
            scheduler.backgroundRunnable = null;
        }
    }
    Handler handler = scheduler.backgroundHandler;
    if (handler != null) {
        Integer backgroundPendingId = scheduler.backgroundPendingId;
        if (backgroundPendingId != null) {
            handler.post(new ReleaseTask(backgroundPendingId));
            scheduler.backgroundPendingId = null;
            scheduler.backgroundHandler = null;
        }
    }

    // GateKeeper boolean 1781 chooses an immediate flush on pause; otherwise a flush is scheduled.
    if (GateKeeper.getBoolean(1781, false)) {
        appContext.flushOnPause();
    } else {
        appContext.scheduleFlush(0, false);
    }

    // The client session may not exist.
    if (client != null) {
        client.inputDispatcher.send(InstrumentMessage.create(InstrumentType.IMAGE_CALC_INSTRUMENT));

        client.launchTracker.onPause();

        PerfMonitor.appStateReporter.report(CallTypeConstants.DEFAULT);

        MemoryTrimmer memoryTrimmer = MemoryTrimmer.INSTANCE;
        synchronized (memoryTrimmer) {
          // Tracing stops and memory is trimmed while the MemoryTrimmer lock is held.
          Tracer.stop();
          MemoryTrimmer.trim(memoryTrimmer, -1, true);
        }

        // Remember the screens on the stack.
        ArrayList screens = client.stackManager.screenStack.screens;
        // Screen ids are copied in stack order; for example, a stack of screens 5 and 7 stores [5,
        // 7]. Together with the session start time, they stay until onDestroy clears them.
        ArrayList screenIds = new ArrayList<>(screens.size());
        for (int i = 0; i < screens.size(); i++) {
              screenIds.add(i, ((ScreenEntry) screens.get(i)).screenId);
        }
        state.screenIds = screenIds;
        state.sessionStartTime = client.sessionStart.get();
    }
    FBLiteMainActivity mainActivity = state.activity;

    // A host that is a ShortcutActivity gets an extra pause callback.
    if (mainActivity instanceof ShortcutActivity) {
        ((ShortcutActivity) mainActivity).onHostPause();
    }

    // The HandlerTrimmer callback is cleared here and again in onStop.
    HandlerTrimmer.getInstance().setCallback(null);
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Permission results go to the delegate with the request code and grants, but not the
    // permission names.
    mActivityState.activity.getActivityDelegate().handlePermissionsResult(requestCode, grantResults);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // All resume work is done by ActivityState.resume.
    mActivityState.resume();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    ActivityState state = mActivityState;
    // The keys match those read back in onCreate.
    outState.putSerializable("state_has_loggedin_since_startup", state.loggedInSinceStartup);
    outState.putSerializable("state_user_turn_off_data_wifi", state.userTurnedOffDataWifi);
    outState.putSerializable("state_locale", state.locale);
  }

  @Override
  public final void onStart() {
    super.onStart();
    ActivityState state = mActivityState;

    PerfTracker.getInstance().markEvent(PerfMarker.MAIN_ACTIVITY_DELEGATE_ON_START_START, null);
    LifecycleNotifier.dispatch(LifecycleEvent.ON_START);

    final Context context = ApplicationContextHolder.getContext();
    ClientSession client = AppContext.INSTANCE.client;

    // The decor background uses the client's configured color, or 0 while no client exists.
    DecorViewStyler.setBackground(state.activity.getDecorView(), client != null ? client.config.backgroundColor() : 0);
    PerfTracker.getInstance().onActivityStart(client, client != null ? client.launchTracker : null);

    // The screenshot observer is registered only under GateKeeper boolean 459, and the flag lets
    // onStop unregister only what was registered.
    if (GateKeeper.getBoolean(459, false)) {
      ScreenshotObserver screenshotObserver = ScreenshotObserver.getInstance(context);
      screenshotObserver.context.getContentResolver().registerContentObserver(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenshotObserver);
      state.screenshotObserverRegistered = true;
    }

    // A new DefaultImageLoader replaces the static loader on every start.
    ImageLoaderConfig.loader = new DefaultImageLoader();

    PerfTracker.getInstance().markEvent(PerfMarker.MAIN_ACTIVITY_DELEGATE_ON_START_END, null);

    if (AppUpdateConfig.isEnabled()) {
      // Runs when updates are enabled and either GateKeeper boolean 2183 is off or an update is
      // already known. The checker is created once per controller and reused; it is started, then
      // a serial UpdateCheckTask is queued.
      if (!GateKeeper.getBoolean(2183, true) || AppUpdateController.updateAvailable) {
        AppUpdateController updateController = state.updateController;
        Context checkerContext = ApplicationContextHolder.getContext();
        UpdateChecker checker = updateController.checker;
        if (checker == null) {
          checker = new MainUpdateChecker(updateController, state, checkerContext);
          updateController.checker = checker;
        }
        UpdateCheckers.start(checker, false);
        RenderEventBus.INSTANCE.executeSerial(new UpdateCheckTask(updateController));
      }
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    ActivityState state = mActivityState;

    Context context = ApplicationContextHolder.getContext();
    PerfTracker perfTracker = PerfTracker.getInstance();
    String mainClass = state.activity.getClassName();
    // Only when this activity is the one PerfTracker last recorded does it mark all activities
    // stopped and the app as no longer in the foreground.
    if (mainClass.equals(perfTracker.currentActivityName)) {
      perfTracker.allActivitiesStopped = true;
      perfTracker.foreground = false;
      PerfMonitor.appStateReporter.reportCode(4);
    }

    MainClientSession session = AppContext.INSTANCE.client;
    if (session != null) {
      // The flag may also have been set by an earlier stop. When it is set, the app counts as
      // backgrounded: the screenshot observer is removed, setAppState is called with 1 and the
      // badge count is reset.
      if (PerfTracker.getInstance().allActivitiesStopped) {
        if (state.screenshotObserverRegistered) {
          ScreenshotObserver screenshotObserver = ScreenshotObserver.getInstance(context);
          screenshotObserver.context.getContentResolver().unregisterContentObserver(screenshotObserver);
          state.screenshotObserverRegistered = false;
        }

        // No other activity is started, so the entire app is backgrounded.
        session.setAppState((byte) 1, false, "");
        PerfTracker.getInstance().appBackgrounded = true;

        BadgeCounter badgeCounter = session.badgeCounter;
        if (badgeCounter != null) {
          badgeCounter.count = 0;
        }
      }

      // Logged on every stop while a session exists, whether or not the app went to the
      // background.
      session.lifecycleLogger.logEvent(LifecycleLogEvent.ACTIVITY_BACKGROUNDED);
    }

    if (AppUpdateConfig.isEnabled()) {
      UpdateChecker checker = state.updateController.checker;
      if (checker != null) {
        // Stops the update checker started in onStart, if one was ever created.
        UpdateCheckers.stop(checker);
      }
    }

    HandlerTrimmer.getInstance().setCallback(null);

    TextToSpeech textToSpeech = TextToSpeechHolder.textToSpeech;
    // Speech is stopped only when the engine exists, has finished initializing and is speaking.
    if (textToSpeech != null && TextToSpeechHolder.initialized) {
      if (textToSpeech.isSpeaking()) {
        TextToSpeechHolder.textToSpeech.stop();
      }
    }
  }

  @Override
  public final boolean onTrackballEvent(MotionEvent ev) {

    ActivityState state = mActivityState;
    ClientSession client = AppContext.INSTANCE.client;

    // Trackball input is consumed only when a client with an input dispatcher exists; otherwise
    // false lets default handling run.
    if (client != null) {
      InputDispatcher inputDispatcher = client.inputDispatcher;
      if (inputDispatcher != null) {
        // A press sends DPAD_CENTER, and moves add up until one axis reaches 1 or -1.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
          inputDispatcher.sendKeyCode(KeyEvent.KEYCODE_DPAD_CENTER);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
          long curTime = System.currentTimeMillis();
          // Movements more than 500 ms apart start a new gesture.
          if ((curTime - state.lastTrackballTime) > 500L) {
            state.trackballX = 0.0F;
            state.trackballY = 0.0F;
          }
          state.lastTrackballTime = curTime;
          // Each axis is summed separately. For example, x moves of 0.4, 0.4 and 0.3 within 500 ms
          // reach 1.1, send one DPAD_RIGHT and reset x to 0. Each axis sends at most one key per
          // event.
          state.trackballX += ev.getX();
          state.trackballY += ev.getY();

          if (state.trackballX >= 1.0F) {
            inputDispatcher.sendKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT);
            state.trackballX = 0.0F;
          } else if (state.trackballX <= -1.0F) {
            inputDispatcher.sendKeyCode(KeyEvent.KEYCODE_DPAD_LEFT);
            state.trackballX = 0.0F;
          }

          if (state.trackballY >= 1.0F) {
            inputDispatcher.sendKeyCode(KeyEvent.KEYCODE_DPAD_DOWN);
            state.trackballY = 0.0F;
          } else if (state.trackballY <= -1.0F) {
            inputDispatcher.sendKeyCode(KeyEvent.KEYCODE_DPAD_UP);
            state.trackballY = 0.0F;
          }
        }

        // True for every action once a dispatcher exists, including actions that send no key.
        return true;
      }
    }

    return false;
  }

  /**
   * This always returns this MainActivity instance. It can be used to
   * communicate with the main {@link Activity}
   */
  @Override
  public final Activity getActivity() {
    return this;
  }
}
