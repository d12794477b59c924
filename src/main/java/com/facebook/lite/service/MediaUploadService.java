/*
 * Keeps uploads alive as a foreground IntentService. onStart runs on the main thread and sorts
 * each intent before queuing it. A startForeground intent shows a notification, a quit intent
 * wakes a waiting session, and any other intent adds one to the active upload count.
 * onHandleIntent runs the queued intents one at a time on the worker thread. For each upload it
 * waits on that media id's latch in uploadLatches, then removes the latch. It stops the service
 * once the count falls to zero.
 */
package com.facebook.lite.service;

import X.AppContext;
import X.AppContextProvider;
import X.DebugLog;
import X.GateKeeper;
import X.LatchCache;
import X.NotificationBuilder;
import X.NotificationConfig;
import X.NotificationConfigRenderer;
import X.StringLocalizer;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.facebook.lite.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaUploadService extends IntentService {
  private static final String LOG_TAG = "MediaUploadService";
  
  private static final String PER_UPLOAD_SESSION = "startPerUploadSession";
  
  /**
   * Set when a non-foreground intent starts processing and cleared only in onDestroy.
   */
  public static final AtomicBoolean uploadInProgress = new AtomicBoolean();

  /**
   * Latches are looked up and removed by media id under a lock on this cache. The service only
   * reads them, so other code must store a latch for a wait to happen.
   */
  public static final LatchCache uploadLatches = new LatchCache(10);

  public volatile boolean quitRequested;
  
  /**
   * Counted on the main thread when an upload intent arrives and decremented on the worker thread
   * when it is handled.
   */
  public final AtomicInteger activeUploadCount;
  public final Object lock;
  
  @Override
  public final void onStart(Intent intent, int startId) {
    if (intent != null) {
      if(intent.getBooleanExtra("startForeground", false)) {
        int notificationId;
        Notification notification;
        // A missing or unparseable config falls back to notification id 20021 and the default
        // non-story notification.
        if(intent.hasExtra("notificationConfig")) {
          NotificationConfig config = NotificationConfig.parse(intent.getStringExtra("notificationConfig"));
          if(config == null) {
            notificationId = 20021;
            notification = buildNotification(false);
          } else {
            notificationId = config.id;
            notification = NotificationConfigRenderer.render(AppContext.INSTANCE.context, config);
          }
        } else {
          notificationId = 20021;
          notification = buildNotification(false);
        }
        startForeground(notificationId, notification);
      }
      else {
        if ("quit".equals(intent.getAction())) {
          synchronized(lock) {
            quitRequested = true;
            lock.notifyAll();
          }
        } else {
          activeUploadCount.getAndIncrement();
        }
      }
    } else {
      activeUploadCount.getAndIncrement();
    }
    
    // Every intent, foreground and quit included, is passed on to the worker queue.
    super.onStart(intent, startId);
  }
  
  public MediaUploadService() {
    super(LOG_TAG);
    this.activeUploadCount = new AtomicInteger();
    this.lock = new Object();
    this.quitRequested = false;
  }
  
  @Override
  public final void onCreate() {
    super.onCreate();
    DebugLog.log(LOG_TAG, "onCreate");
  }
  
  @Override
  public final void onDestroy() {
    super.onDestroy();
    stopForeground(true);
    uploadInProgress.set(false);
    DebugLog.log(LOG_TAG, "onDestroy");
  }
  
  @Override
  public final void onHandleIntent(Intent intent) {
    // Foreground intents were already handled in onStart and need no worker-side processing.
    if(intent.getBooleanExtra("startForeground", false)) {
      return;
    }
    
    uploadInProgress.set(true);
    
    boolean isPerUpload = intent.getBooleanExtra(PER_UPLOAD_SESSION, false);
    if(isPerUpload) {
      // A per-upload session holds the single worker thread until quit, so later intents wait
      // behind it. The flag is checked under the lock, so a quit can't slip in before the wait,
      // and re-checked after spurious wakeups and interrupts; the session consumes its quit.
      synchronized(lock) {
        while(!quitRequested) {
          try {
            lock.wait();
          } 
          catch (InterruptedException ignored) {
          }
        }
        quitRequested = false;
      }
    }
    else {
      // Decremented before the wait, and uploads that arrive meanwhile add to the count. Example:
      // two queued uploads give count 2. The first leaves 1 and the service keeps running; the
      // second leaves 0 and stops the service.
      activeUploadCount.getAndDecrement();
      long uploadMediaId = intent.getLongExtra("mediaId", 0);
      
      try {
        // Timeout in seconds from gate 506, defaulting to 120.
        long uploadTimeout = GateKeeper.getInt(506, 120);
        CountDownLatch uploadLatch;
        synchronized(uploadLatches) {
          uploadLatch = (CountDownLatch) uploadLatches.get(uploadMediaId, null);
        }
        if(uploadLatch != null) {
          // The await result is ignored, so a timeout continues exactly like a completed upload.
          // With no latch for the id there is no wait.
          uploadLatch.await(uploadTimeout, TimeUnit.SECONDS);
        }
      }
      catch (InterruptedException e) {
        // After an interrupt the service asks to stop, but the latch is still removed and the
        // count still checked below.
        stopSelf();
      }

      synchronized(uploadLatches) {
        // Removed whether the wait finished, timed out or was interrupted, so the cache does not
        // keep finished ids.
        uploadLatches.remove(uploadMediaId);
      }
      
      if(activeUploadCount.get() == 0) {
        stopSelf();  
      }
    }
  }
  
  /**
   * Builds the default upload notification, with story or post wording. When the app's package
   * name matches the checked name, both title and message are replaced.
   */
  public static Notification buildNotification(boolean isStory) {
    String notificationTitle = StringLocalizer.localize(isStory ? "Uploading your story..." : "Uploading your post...");
    String notificationMessage = StringLocalizer.localize("Tap to open Facebook.");
    if(AppContextProvider.get().getApplicationContext().getPackageName().equals("com.instagram.lite")) {
      notificationTitle = StringLocalizer.localize("Posting...");
      notificationMessage = StringLocalizer.localize("");
    }
    NotificationBuilder notificationBuilder = new NotificationBuilder(AppContext.INSTANCE.context, GateKeeper.getString(1283, "other"));
    notificationBuilder.notification.icon = R.drawable.ic_status_icon;
    notificationBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength(notificationTitle);
    notificationBuilder.contentText = NotificationBuilder.limitCharSequenceLength(notificationMessage);
    return notificationBuilder.build();
  }
  
  /**
   * Builds the intent that starts foreground mode. A null or empty config is left off, so onStart
   * uses the default notification.
   */
  public static Intent createIntent(Context context, String notificationConfig) {
    Intent intent = new Intent(context, MediaUploadService.class);
    intent.putExtra("startForeground", true);
    if(notificationConfig != null && !notificationConfig.isEmpty()) {
      intent.putExtra("notificationConfig", notificationConfig);
    }
    return intent;
  }
}
