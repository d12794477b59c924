/*
 * Drives a launched main screen through server messages. It shows an inline text box and taps
 * outside it, shows a floating box and touches its toolbar, then starts a drag and turns two
 * fingers over the dragged view. Each step waits through MainScreen.await on state that the server
 * messages set. The local await then checks the session's replies as the last lines the server
 * received, in order.
 */
package com.facebook.lite;

import static com.facebook.lite.MainScreen.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import X.ActivityState;
import X.DragAndDropController;
import X.StandInServer;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.lite.widget.FloatingTextBox;
import com.facebook.lite.widget.InlineTextBox;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page and text boxes get their taps; two fingers turn a dragged view. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTouchTest {
    @Test
    public void textBoxesAndDragRotation() throws Exception {
        StandInServer server = MainScreen.server();
        MainActivity activity = MainScreen.launch();
        ActivityState state = activity.mActivityState;
        // A tap outside the shown inline box submits its text and closes it.
        server.send("page 1,a,true,red");
        server.send("text_box inline hello");
        MainScreen.await(() -> state.inlineTextBox != null && state.inlineTextBox.isActive());
        InlineTextBox inline = state.inlineTextBox;
        inline.mentionTracker.mentionedIds.add(7L);
        // 100 pixels below the box's bottom lies outside it, so the up event counts as a tap
        // elsewhere.
        int y = inline.getBottom() + 100;
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, y));
        assertFalse(inline.isActive());
        // The submit carries the text and the mention id added above. The touch itself still
        // reaches the session afterwards as touch_up.
        await(server, "inline_text=[hello, [7]]", "touch_up=[10, " + y + "]");
        // A new box submitted without mentions sends none of the last box's.
        server.send("text_box inline again");
        MainScreen.await(inline::isActive);
        // The same box object is reused, and the empty list shows that id 7 from the first submit
        // was not kept.
        inline.submit();
        await(server, "inline_text=[again, []]");

        // A touch on the floating box's toolbar, outside its text and button, reaches no view.
        server.send("text_box floating");
        MainScreen.await(() -> state.floatingTextBox != null && state.floatingTextBox.isActive());
        FloatingTextBox floating = state.floatingTextBox;
        int[] at = new int[2];
        floating.toolbar.getLocationInWindow(at);
        assertFalse(activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5)));
        floating.hide();

        // Fingers turned by over three degrees start a turn; the next move turns the view as much.
        server.send("drag 1");
        MainScreen.await(() -> state.callback != null);
        View dragged = DragAndDropController.view;
        // The dragged view hangs under the page renderer's host view.
        assertSame(activity.getPageController().renderer.hostView, dragged.getParent());
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        // 0x100 puts pointer index 1 into the action's index bits, so this is the second finger
        // going down at 300,200.
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 0x100, 100, 200, 300, 200));
        // Moving the second finger to 300,240 turns the line between the fingers by atan2(40,
        // 200), about 11.3 degrees, which is over three.
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200, 300, 240));
        assertTrue(DragAndDropController.rotating);
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200, 300, 280));
        // At 300,280 the angle is about 21.8 degrees. The view turns by the change since the turn
        // started, about 10.5 degrees, not by the full 21.8.
        assertEquals(Math.toDegrees(Math.atan2(80, 200) - Math.atan2(40, 200)), dragged.getRotation(), 0.01);
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 200));
        // The ended drag leaves later touches to the page.
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        await(server, "touch_up=[10, 10]");
        server.close();
    }

    /** Waits for the lines to be the last the server received. */
    private static void await(StandInServer server, String... lines) throws InterruptedException {
        List<String> last = List.of(lines);
        // Only the tail of the received list is compared, so earlier lines don't matter. The size
        // check keeps the subList start from going negative.
        MainScreen.await(() -> server.received.size() >= last.size()
                && server.received.subList(server.received.size() - last.size(), server.received.size()).equals(last));
    }
}
