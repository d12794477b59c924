/*
 * Runs process initialization in a background service on launches that did not start in the
 * foreground. This happens only on API levels below Android O. Each real run increments a stored
 * start count. Once the count reaches the limit from gate 307 (default 2000), both
 * startInBackground and onCreate skip the work. The first run also stores its time.
 */
package com.facebook.lite.service;

import X.AppContext;
import X.CrashReporter;
import X.DebugLog;
import X.GateKeeper;
import X.ProcessState;
import X.RuntimeFlags;
import X.StringLocalizer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.facebook.lite.testing.TestRun;

public class AppInitService extends Service {
  /**
   * True from the start of the forced initialization until onDestroy. Volatile so other threads
   * see the change without locking.
   */
  public static volatile boolean backgroundInitRunning = false;

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    // Stops at once if the process is already initialized, in test mode, or over the start limit.
    // Skipped runs do not count.
    if (ProcessState.initialized.get() || RuntimeFlags.testMode || StringLocalizer.getStartCount() >= GateKeeper.getInt(307, 2000)) {
      stopSelf();
      return;
    }
    backgroundInitRunning = true;
    AppContext.INSTANCE.initializeProcessForced();

    if (TestRun.isActive()) {
      DebugLog.log("finished_initializing_process_in_background", "Finished initializing process in background");
    }

    int intValue = StringLocalizer.getStartCount();
    // A count of 0 marks the first counted run, whose wall-clock time is stored once.
    if (intValue == 0) {
      StringLocalizer.putLong("lite_service_starts_start_count_time", System.currentTimeMillis());
    }
    StringLocalizer.putInt("num_lite_service_starts_count", intValue + 1);
  }

  @Override
  public final void onDestroy() {
    backgroundInitRunning = false;
    super.onDestroy();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // The system does not recreate the service after killing it.
    return START_NOT_STICKY;
  }

  public static void startInBackground(Context context, boolean startedInForeground) {
    // Limited to pre-O devices, where background apps may still call startService. The count check
    // repeats the one in onCreate before any service is started.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !startedInForeground && !RuntimeFlags.testMode && StringLocalizer.getStartCount() < GateKeeper.getInt(307, 2000)) {
      try {
        context.startService(new Intent(context, AppInitService.class));
      } catch (Exception e) {
        // A failed start is reported softly and does not propagate to the caller.
        CrashReporter.INSTANCE.softReport((short) 544, null, e);
      }
    }
  }
}
