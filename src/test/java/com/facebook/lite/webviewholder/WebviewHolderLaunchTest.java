package com.facebook.lite.webviewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebChromeClient;

import com.facebook.lite.MainActivity;
import com.facebook.lite.MainScreen;
import com.facebook.lite.widget.DummySurfaceView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

/** On the main screen, its surface view gets ready; its custom view holder shows, hides, takes back. */
@RunWith(RobolectricTestRunner.class)
public class WebviewHolderLaunchTest {
    @Test
    public void surfaceReadyAndHolderShowHideBack() {
        MainActivity activity = MainScreen.launch();
        DummySurfaceView surface = activity.getPageController().dummySurfaceView;
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(surface.surfaceReady);

        WebviewCustomViewHolder viewHolder = activity.getWebviewCustomViewHolder();
        AtomicInteger hidden = new AtomicInteger();
        WebChromeClient.CustomViewCallback callback = hidden::incrementAndGet;
        View custom = new View(activity);
        int fullScreen = 1024;
        viewHolder.showCustomView(custom, callback);
        assertEquals(custom, viewHolder.getChildAt(0));
        assertEquals(fullScreen, activity.getWindow().getAttributes().flags & fullScreen);
        // Back tells the page to leave its custom view; the holder stays until the page hides it.
        assertTrue(viewHolder.handleBackPress());
        assertEquals(1, hidden.get());
        assertEquals(View.VISIBLE, viewHolder.getVisibility());
        viewHolder.hide();
        assertEquals(0, viewHolder.getChildCount() + (activity.getWindow().getAttributes().flags & fullScreen));
        assertEquals(View.GONE, viewHolder.getVisibility());
        assertFalse(viewHolder.handleBackPress());
    }
}
