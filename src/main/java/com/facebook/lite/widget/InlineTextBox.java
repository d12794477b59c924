/*
 * An in-place text box with send, clear and back handling, ending in one of two outcomes. submit
 * hands the text and the mentioned ids to AppContext.INSTANCE and sets submitted. The back key
 * sets cancelled instead. Both then dismiss the box. show resets both flags each time, so they
 * tell which outcome ended the current session.
 */
package com.facebook.lite.widget;

import X.AppContext;
import X.KeyboardUtil;
import X.TextBoxBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.lite.R;

import java.util.ArrayList;

/**
 * The text box shown in place on the screen. Its send button submits the text, back cancels it,
 * and a tap outside submits it unless either happened (MainActivity.dispatchTouchEvent).
 */
public class InlineTextBox extends TextBoxBase {
    public View clearButton;
    public boolean submitted;
    public boolean cancelled;

    public InlineTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        clearButton = findViewById(R.id.text_box_clear);
        clearButton.setOnClickListener(v -> editText.setText(""));
        sendButton.setOnClickListener(v -> submit());
        editText.setOnKeyListener((v, keyCode, event) -> {
            // Only the release of back acts and is consumed. Its press and every other key return
            // false and get the edit text's default handling.
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            cancelled = true;
            dismiss();
            return true;
        });
    }

    public void show(String text) {
        submitted = false;
        cancelled = false;
        // Mentions from an earlier session are dropped, so the next submit sends only this text's
        // ids.
        mentionTracker.mentionedIds.clear();
        editText.setText(text);
        setVisibility(VISIBLE);
        KeyboardUtil.showKeyboard(getContext(), editText);
    }

    public void submit() {
        submitted = true;
        // The ids are copied into a new list before the text is submitted, so clearing the tracker
        // on the next show leaves the pending ids intact.
        AppContext.INSTANCE.pendingMentionIds = new ArrayList<>(mentionTracker.mentionedIds);
        AppContext.INSTANCE.submitInlineText(editText.getText().toString());
        dismiss();
    }

    public void dismiss() {
        // Leaves submitted and cancelled as they are, so a plain dismiss counts as neither
        // outcome.
        KeyboardUtil.hideKeyboard(getContext(), this);
        setVisibility(GONE);
    }
}
