/*
 * A text box that floats over the screen: show fills its edit text, makes it visible, turns
 * keyboardTracking on and asks for the keyboard, and hide undoes these in reverse order. The panel
 * and toolbar are looked up once inflated and the content view once attached, so these fields are
 * null before then.
 */
package com.facebook.lite.widget;

import X.KeyboardUtil;
import X.TextBoxBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.lite.R;

/**
 * The text box floating over the screen. While it tracks the keyboard, a tap outside its text and
 * toolbar hides the keyboard (MainActivity.dispatchTouchEvent).
 */
public class FloatingTextBox extends TextBoxBase {
    public View panel;
    public View toolbar;
    /** The activity's content view, shorter than the window while the keyboard is shown. */
    public View rootContainer;
    public boolean keyboardTracking;

    public FloatingTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        panel = findViewById(R.id.text_box_panel);
        toolbar = findViewById(R.id.text_box_toolbar);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Looked up on attach, when getRootView reaches the window's top view that holds
        // android.R.id.content.
        rootContainer = getRootView().findViewById(android.R.id.content);
    }

    public void show(String text) {
        editText.setText(text);
        setVisibility(VISIBLE);
        keyboardTracking = true;
        KeyboardUtil.showKeyboard(getContext(), editText);
    }

    public void hide() {
        // Tracking is on only between show and hide, so it is turned off before the keyboard is
        // dismissed.
        keyboardTracking = false;
        KeyboardUtil.hideKeyboard(getContext(), this);
        setVisibility(GONE);
    }
}
