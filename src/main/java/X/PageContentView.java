/*
 * Tracks whether a touch is down between the main screen's touch callbacks and forwards each one
 * as a message to the session's input dispatcher.
 */
package X;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The page's content, drawn from the session: the main screen tells it where touches go down and
 * up, and it passes them on to the session. A touch still down when the screen pauses is cancelled.
 */
public class PageContentView extends FrameLayout implements TouchAwareView {
    /**
     * Set on down and cleared on up or pause, so a pause sends touch_cancel at most once per
     * touch.
     */
    public boolean touchDown;

    public PageContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTouchDown(MotionEvent ev) {
        touchDown = true;
        send("touch_down", ev);
    }

    @Override
    public void onTouchUp(MotionEvent ev) {
        touchDown = false;
        send("touch_up", ev);
    }

    @Override
    public void onActivityPause() {
        if (touchDown) {
            touchDown = false;
            send("touch_cancel", null);
        }
    }

    /**
     * Drops the message when no session exists; coordinates are cut to ints, so x 12.7 is sent as
     * 12, and a cancel carries no position.
     */
    private static void send(String type, MotionEvent ev) {
        MainClientSession client = AppContext.INSTANCE.client;
        if (client != null) {
            client.inputDispatcher.send(new InputDispatcher.Message(type,
                ev == null ? null : new int[] {(int) ev.getX(), (int) ev.getY()}));
        }
    }
}
