package com.facebook.lite;

import static com.facebook.lite.MainScreen.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import X.ActivityState;
import X.AppContext;
import X.DragAndDropController;
import X.RenderCallback;
import X.RenderComponent;
import X.RenderConfig;
import X.RenderContext;
import X.RenderItem;
import X.RenderParams;
import X.Renderer;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.lite.widget.FloatingTextBox;
import com.facebook.lite.widget.InlineTextBox;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the page and text boxes get their taps; two fingers turn a dragged view. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTouchTest {
    @Test
    public void textBoxesAndDragRotation() {
        MainActivity activity = MainScreen.launch();
        ActivityState state = activity.mActivityState;
        activity.getPageController().contentStub.inflate();
        // A tap outside the shown inline box submits its text and closes it.
        InlineTextBox inline = (InlineTextBox) activity.getPageController().inlineTextBoxStub.inflate();
        state.inlineTextBox = inline;
        inline.show("hello");
        inline.mentionTracker.mentionedIds.add(7L);
        shadowOf(Looper.getMainLooper()).idle();
        MainScreen.sent();
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, inline.getBottom() + 100));
        assertFalse(inline.isActive());
        assertEquals(List.of("inline_text=hello", "touch_up=10"), MainScreen.sent());
        // A new box submitted without mentions sends none of the last box's.
        inline.show("again");
        inline.submit();
        assertEquals(List.of(), ((Object[]) AppContext.INSTANCE.client.inputDispatcher.poll().value)[1]);

        // A touch on the floating box's toolbar, outside its text and button, reaches no view.
        FloatingTextBox floating = (FloatingTextBox) activity.getPageController().floatingTextBoxStub.inflate();
        state.floatingTextBox = floating;
        floating.show("");
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        floating.toolbar.getLocationInWindow(at);
        assertFalse(activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5)));
        floating.hide();

        // Fingers turned by over three degrees start a turn; the next move turns the view as much.
        View dragged = new View(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(dragged, 400, 400);
        AtomicInteger ended = new AtomicInteger();
        DragAndDropController.start(activity, dragged, AppContext.INSTANCE.renderContext, 0, component(activity), ended::incrementAndGet);
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 0x100, 100, 200, 300, 200));
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200, 300, 240));
        assertTrue(DragAndDropController.rotating);
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200, 300, 280));
        assertEquals(Math.toDegrees(Math.atan2(80, 200) - Math.atan2(40, 200)), dragged.getRotation(), 0.01);
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 200));
        assertEquals(1, ended.get());
        // The ended drag leaves later touches to the page.
        MainScreen.sent();
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(List.of("touch_up=10"), MainScreen.sent());
    }

    static RenderComponent component(Context context) {
        RenderContext renderContext = new RenderContext();
        new Renderer(context, renderContext);
        RenderComponent c = RenderComponent.create(context, new RenderCallback(
                new RenderParams(renderContext, new RenderItem(1, null, true, null), true)), RenderConfig.getDefault(), null, 0, 0);
        c.dragEnabled = true;
        return c;
    }
}
