/*
 * The contract the main screen implements. It lets other code reach the screen's context, decor
 * view, window manager, activity, page controller and webview holder without depending on the
 * concrete activity class. It also lets that code set the screen's callback, bind its foreground
 * service and tear down its state.
 */
package com.facebook.lite;

import X.ActivityCallback;
import X.ActivityDelegate;
import X.PageController;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.facebook.lite.webviewholder.WebviewCustomViewHolder;

/** The main screen as the rest of the app reaches it. */
public interface FBLiteMainActivity {
    ActivityDelegate getActivityDelegate();

    Context getAppContext();

    View getDecorView();

    String getClassName();

    PageController getPageController();

    void setCallback(ActivityCallback callback);

    void bindForegroundService();

    void tearDownState();

    WebviewCustomViewHolder getWebviewCustomViewHolder();

    Activity getActivity();

    WindowManager getWindowManager();
}
