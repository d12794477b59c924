/*
 * Unit tests for ComponentsRendererManager built through a Renderer on a plain Activity, with no
 * server. They cover swipe detection and touch routing, keyboard and navigation-bar height
 * changes, update scheduling, bitmap capture and emptying the view pools. setUp makes one
 * MainClientSession both AppContext's session and client, so posted swipes can be drained from
 * that client's input dispatcher. The render context fixes a 1080x1920 screen as the base for
 * height changes.
 */
package com.facebook.lite.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import X.AppContext;
import X.AppContextProvider;
import X.ComponentHostView;
import X.DimensionUtil;
import X.HandlerRunnable;
import X.InputDispatcher;
import X.MainClientSession;
import X.PerfMonitor;
import X.PrefsProvider;
import X.RenderContext;
import X.RenderItem;
import X.Renderer;
import X.StringLocalizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentsRendererManagerTest {
    private final RenderItem litho = new RenderItem(7, "a", false, new ColorDrawable(Color.RED));
    private final RenderItem core = new RenderItem(8, "b", true, new ColorDrawable(Color.BLUE));
    private RenderContext renderContext;
    private Renderer renderer;
    private ComponentsRendererManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        new AppContextProvider(app);
        StringLocalizer.prefsProvider = new PrefsProvider();
        StringLocalizer.packageName = "t";
        AppContext.INSTANCE.session = AppContext.INSTANCE.client = new MainClientSession(app, true);
        ComponentsRendererManager.renderCoreEnabled = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        renderContext = new RenderContext();
        renderContext.screenWidth = 1080;
        renderContext.screenHeight = 1920;
        renderer = new Renderer(activity, renderContext);
        manager = renderer.manager;
        // The host view becomes the activity's content, so it is attached and can lay out and post
        // to the main looper.
        activity.setContentView(manager.hostView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an event at time 0 with no meta state; callers vary only the action and the position.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * Drains every queued message from the client's dispatcher, taking each value as an int array.
     * In the events checked, index 1 holds the horizontal distance and index 2 the vertical one.
     */
    private List<int[]> swipes() {
        List<int[]> swipes = new ArrayList<>();
        for (InputDispatcher.Message m; (m = AppContext.INSTANCE.client.inputDispatcher.poll()) != null; ) {
            swipes.add((int[]) m.value);
        }
        return swipes;
    }

    @Test
    public void swipePastThresholdPostsOneEventPerGestureUnlessATargetTakesIt() {
        manager.consumeTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The first gesture posts nothing at 270 px to the right but posts at 300 px, returning
        // true. The later move, 600 px out in the same gesture, returns false and posts nothing
        // more: one event per gesture.
        assertFalse(manager.consumeTouchEvent(touch(MotionEvent.ACTION_MOVE, 370, 100)));
        assertTrue(manager.consumeTouchEvent(touch(MotionEvent.ACTION_MOVE, 400, 150)));
        assertFalse(manager.consumeTouchEvent(touch(MotionEvent.ACTION_MOVE, 700, 150)));
        manager.routeTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Vertically, the move 320 px down posts nothing, and the one at 350 px posts, giving the
        // 350 checked below.
        manager.routeTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 420));
        manager.routeTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 450));
        idle();
        List<int[]> swipes = swipes();
        assertEquals(2, swipes.size());
        assertEquals(300, swipes.get(0)[1]);
        assertEquals(350, swipes.get(1)[2]);
        // Handling a touch also stamps the session's last touch time.
        assertTrue(AppContext.INSTANCE.session.interactionStats.lastTouchTime > 0);

        List<MotionEvent> received = new ArrayList<>();
        // Once touchTarget is set, three of the four events that follow reach it and none become
        // swipes. Without gate 2774 the move isn't consumed; with it, the same move is.
        manager.touchTarget = new View(manager.context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                return received.add(event);
            }
        };
        manager.consumeTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        assertFalse(manager.consumeTouchEvent(touch(MotionEvent.ACTION_MOVE, 700, 100)));
        // commit writes synchronously, so the very next call reads the gate.
        RuntimeEnvironment.getApplication().getSharedPreferences("gatekeepers", Context.MODE_PRIVATE).edit().putString("2774", "true").commit();
        assertTrue(manager.consumeTouchEvent(touch(MotionEvent.ACTION_MOVE, 700, 100)));
        manager.routeTouchEvent(touch(MotionEvent.ACTION_MOVE, 700, 100));
        idle();
        assertEquals(3, received.size());
        assertTrue(swipes().isEmpty());
    }

    private void height(int height) {
        // The height arrives as an EXACTLY measure spec.
        manager.onWindowHeightChanged(View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    @Test
    public void windowHeightReportsKeyboardShownHiddenAndBarChanges() {
        // With view_height stored as 1800, a drop to 1000 counts as a keyboard and scrolls the
        // host by 1800 − 1000 = 800, and going back to 1800 scrolls to 0. A drop of exactly the
        // navigation bar height instead shrinks screenHeight from 1920 by the bar without
        // scrolling, and the full height restores 1920.
        int bar = DimensionUtil.getNavigationBarHeight(manager.context.getResources());
        StringLocalizer.putInt("view_height", 1800);
        height(1800);
        assertFalse(manager.scrolling);
        height(1000);
        assertEquals(800, manager.scrollOffset);
        assertEquals(800, manager.hostView.getScrollY());
        height(1800);
        assertFalse(manager.scrolling);
        assertEquals(0, manager.hostView.getScrollY());
        height(1800 - bar);
        assertEquals(1920 - bar, renderContext.screenHeight);
        assertFalse(manager.scrolling);
        height(1800);
        assertEquals(1920, renderContext.screenHeight);
    }

    @Test
    public void scheduleUpdateKeepsOnePendingAndRunsAtOnceInModeTwo() {
        // showPage schedules an update; scheduling again cancels the pending HandlerRunnable and
        // replaces it, so at most one is pending.
        renderer.showPage(Collections.singletonList(litho));
        HandlerRunnable first = (HandlerRunnable) manager.pendingUpdate;
        manager.scheduleUpdate();
        assertTrue(first.cancelled);
        HandlerRunnable second = (HandlerRunnable) manager.pendingUpdate;
        // In PerfMonitor mode 2 the update runs at once, so item 7 is bound without idling the
        // looper. The finally resets the mode so a failure doesn't leave mode 2 for other tests.
        PerfMonitor.INSTANCE.mode.set(2);
        try {
            manager.scheduleUpdate();
        } finally {
            PerfMonitor.INSTANCE.mode.set(0);
        }
        assertTrue(second.cancelled);
        assertEquals(7, ((ComponentHostView) manager.hostViews.get(0)).boundId);
    }

    @Test
    public void captureBitmapDrawsTheHostAndClearViewsEmptiesThePools() {
        manager.hostView.setBackgroundColor(Color.GREEN);
        // layout gives the host a 20x10 size with no measure pass, so the capture has a known
        // width, and pixel (5,5) shows the green background.
        manager.hostView.layout(0, 0, 20, 10);
        Bitmap bitmap = manager.captureBitmap();
        assertEquals(20, bitmap.getWidth());
        assertEquals(Color.GREEN, bitmap.getPixel(5, 5));

        renderer.showPage(Arrays.asList(litho, core));
        idle();
        manager.clearViews();
        // Clearing empties all three pools and detaches every child from the host view.
        assertTrue(manager.hostViews.isEmpty() && manager.renderViews.isEmpty() && manager.stateViews.isEmpty());
        assertEquals(0, manager.hostView.getChildCount());
        // A bind after the clear grows the empty pools to the page's items again.
        ComponentsRendererManager.bindItems(manager);
        idle();
        assertEquals(2, manager.hostViews.size());
        assertEquals(2, manager.hostView.getChildCount());
    }
}
