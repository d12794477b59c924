/*
 * Any call to onHostPause finishes this activity, which removes it from its task.
 */
package com.facebook.lite;

/** The main screen opened from a home screen shortcut; it closes once left. */
public class ShortcutActivity extends MainActivity {
    public void onHostPause() {
        finish();
    }
}
