/*
 * Keeps a stack of shown screens, each stored as an array of its screen number and its tab, and
 * treats the last entry as the current one. All methods are synchronized, so shows and reads from
 * different threads see one stack.
 */
package com.moblica.common.xmob.ui;

import shared.TabInfo;

import java.util.ArrayDeque;

/** The session's screen stack; each screen may show a tab. */
public final class WindowManager {
    private final ArrayDeque<Object[]> screens = new ArrayDeque<>();

    public synchronized void show(int screen, TabInfo tab, boolean replace) {
        if (replace) {
            // With replace the top entry is swapped for the new one. On an empty stack pollLast
            // returns null and the new entry is simply pushed.
            screens.pollLast();
        }
        screens.addLast(new Object[] {screen, tab});
    }

    /** -1 when no screen is shown. */
    public synchronized int getCurrentScreen() {
        return screens.isEmpty() ? -1 : (Integer) screens.peekLast()[0];
    }

    public synchronized TabInfo getCurrentTab() {
        return screens.isEmpty() ? null : (TabInfo) screens.peekLast()[1];
    }
}
