/*
 * Launches the main screen, then creates more main screens with a view intent that carries a
 * nested bundle extra. It counts the intent messages each creation sends to the session. A repeat
 * whose nested extras equal the last ones by content sends none, and a changed value sends one.
 */
package com.facebook.lite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** bundlesEqual: a later main screen handles its intent only when it differs from the last one. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRecreateTest {
    @Test
    public void sameIntentWithEqualNestedExtrasIsNotHandledAgain() {
        MainScreen.launch();
        assertEquals(1, intentsHandled("a"));
        assertEquals(0, intentsHandled("a"));
        assertEquals(1, intentsHandled("b"));
    }

    /**
     * Draining the queue first makes the count cover only this creation. Each call builds a new
     * nested Bundle, so a count of 0 means the comparison works by content, not by object
     * identity.
     */
    private static long intentsHandled(String nestedValue) {
        Bundle nested = new Bundle();
        nested.putString("k", nestedValue);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/p"))
                .setClassName("com.facebook.lite", MainActivity.class.getName()).putExtra("n", nested);
        MainScreen.sent();
        Robolectric.buildActivity(MainActivity.class, intent).create();
        return MainScreen.sent().stream().filter(m -> m.startsWith("intent=")).count();
    }
}
