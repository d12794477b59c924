/*
 * Extends the custom-view holder so the host activity's window goes full screen while a WebView
 * custom view is shown. It also lets the back key dismiss that view through the stored callback.
 */
package com.facebook.lite.webviewholder;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

/**
 * Adds FLAG_FULLSCREEN to the window while a custom view is shown and clears it on hide.
 */
public class WebviewFullScreenCustomViewHolder extends WebviewCustomViewHolder {
    /**
     * Assigned by initView during the superclass constructor; because the field has no
     * initializer, that assignment is kept.
     */
    public Window window;

    public WebviewFullScreenCustomViewHolder(Context context) {
        super(context);
    }

    public WebviewFullScreenCustomViewHolder(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WebviewFullScreenCustomViewHolder(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void hide() {
        super.hide();
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public final void initView() {
        super.initView();
        // The holder's Context must be an Activity; any other Context fails here with
        // ClassCastException, inside the constructor.
        this.window = ((Activity) getContext()).getWindow();
    }

    @Override
    public final void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        super.showCustomView(view, customViewCallback);
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public final boolean handleBackPress() {
        WebChromeClient.CustomViewCallback callback = getCallback();
        if (callback != null) {
            // The callback tells WebView the view is gone; returning true marks the back press as
            // handled.
            callback.onCustomViewHidden();
            return true;
        }
        return super.handleBackPress();
    }
}
