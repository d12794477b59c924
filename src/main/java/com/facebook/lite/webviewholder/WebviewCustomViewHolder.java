/*
 * A FrameLayout that stays hidden until a WebView asks to show a custom view, then holds that view
 * and its CustomViewCallback until hide clears both. Every constructor calls initView, which
 * subclasses override for their own setup.
 */
package com.facebook.lite.webviewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class WebviewCustomViewHolder extends FrameLayout {
    public WebChromeClient.CustomViewCallback callback;

    public WebviewCustomViewHolder(Context context) {
        super(context);
        initView();
    }

    public WebviewCustomViewHolder(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public WebviewCustomViewHolder(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    public void hide() {
        removeAllViews();
        setVisibility(View.GONE);
        this.callback = null;
    }

    /**
     * Runs from the superclass constructors, before any subclass field initializers, so overrides
     * must not rely on subclass state.
     */
    public void initView() {
        setVisibility(View.GONE);
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        setVisibility(View.VISIBLE);
        this.callback = customViewCallback;
        addView(view);
    }

    public final WebChromeClient.CustomViewCallback getCallback() {
        return this.callback;
    }

    public boolean handleBackPress() {
        // The base holder never consumes a back press.
        return false;
    }
}
