package X;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;

import com.facebook.lite.FBLiteMainActivity;
import com.facebook.lite.components.ComponentsRendererManager;
import com.facebook.lite.photoview.PhotoView;
import com.facebook.lite.webviewrtc.MWIncomingCallContext;
import com.facebook.lite.webviewrtc.P2PIncomingCallContext;
import com.facebook.lite.webviewrtc.RTCIncomingCallActivity;
import com.facebook.lite.widget.DummySurfaceView;
import com.facebook.lite.widget.FBFullScreenVideoView;

import org.json.JSONException;
import org.json.JSONObject;

/** The page the main screen shows: its view stubs, renderer and key input. */
public final class PageController {
    public final ActivityState activityState;
    public final FBLiteMainActivity host;
    public ViewStub contentStub;
    public ViewStub videoStub;
    public ViewStub photoStub;
    public ViewStub webviewStub;
    public ViewStub textBoxStub;
    public ViewStub floatingTextBoxStub;
    public ViewStub inlineTextBoxStub;
    public ViewStub surfaceStub;
    public ViewStub fullScreenVideoStub;
    public DummySurfaceView dummySurfaceView;
    public boolean surfaceInflated;
    public ComponentsRendererManager renderer;
    public FBFullScreenVideoView fullScreenVideoView;

    public PageController(ActivityState activityState) {
        this.activityState = activityState;
        this.host = activityState.activity;
    }

    /** Sizes the page to the stored view size and makes its renderer. */
    public void init() {
        AppContext appContext = AppContext.INSTANCE;
        if (appContext.renderContext == null) {
            appContext.renderContext = new RenderContext();
        }
        RenderContext renderContext = appContext.renderContext;
        renderContext.screenWidth = StringLocalizer.getInt("view_width", 0);
        renderContext.screenHeight = StringLocalizer.getInt("view_height", 0);
        renderer = new Renderer(host.getActivity(), renderContext).manager;
    }

    /** The page resizes above the keyboard; its renderer's host goes under the layout's views. */
    public void setupViews() {
        host.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((ViewGroup) host.getActivity().findViewById(android.R.id.content)).addView(renderer.hostView, 0);
    }

    /** Keys go to the session, which draws the page; without one the platform has them. */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        MainClientSession client = AppContext.INSTANCE.client;
        // Volume keys, like every key without a session, are left to the platform.
        if (client == null || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            return false;
        }
        client.inputDispatcher.send(new InputDispatcher.Message("key_down", keyCode));
        return true;
    }

    public boolean handleKeyUp(int keyCode) {
        // Back first hides a shown custom view, as RTCActivity.onBackPressed does.
        if (keyCode == KeyEvent.KEYCODE_BACK && activityState.webviewHolder != null
                && activityState.webviewHolder.handleBackPress()) {
            return true;
        }
        MainClientSession client = AppContext.INSTANCE.client;
        if (client == null || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            return false;
        }
        // Back on the session's first screen leaves the main screen, as the platform's back would.
        if (keyCode == KeyEvent.KEYCODE_BACK && client.stackManager.screenStack.screens.size() <= 1) {
            host.getActivity().finish();
            return true;
        }
        client.inputDispatcher.send(new InputDispatcher.Message("key_up", keyCode));
        return true;
    }

    /**
     * Runs one command from the server, "<name> <argument>", on the main screen that is showing; an
     * unknown command is logged and skipped.
     */
    public static void apply(String line) {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String argument = space < 0 ? "" : line.substring(space + 1);
        FBLiteMainActivity main = AppContext.INSTANCE.getMainActivity();
        if (main == null) {
            Log.w("PageController", "No main screen for the command " + line);
            return;
        }
        PageController page = main.getPageController();
        ActivityState state = page.activityState;
        switch (name) {
            case "page":
                page.showPage(argument);
                break;
            case "web":
                page.showWeb(argument);
                break;
            case "drag":
                page.startDrag(argument);
                break;
            case "text_box":
                page.showTextBox(argument);
                break;
            case "screen":
                page.pushScreen(argument);
                break;
            case "screen_back":
                page.popScreen();
                break;
            case "inline_video":
                page.playInlineVideo(argument);
                break;
            case "full_screen_video":
                page.playFullScreenVideo(argument);
                break;
            case "photo":
                page.showPhoto(argument);
                break;
            case "incoming_call":
                page.openIncomingCall(argument);
                break;
            case "call_stopped":
                page.stopIncomingCall();
                break;
            case "login":
                state.loggedInSinceStartup = Boolean.parseBoolean(argument);
                break;
            case "locale":
                state.locale = argument;
                break;
            case "data_switch":
                state.userTurnedOffDataWifi = Boolean.parseBoolean(argument);
                break;
            default:
                Log.w("PageController", "Unknown command " + line);
        }
    }

    // TODO(helper A): page, web, drag and text_box.
    public void showPage(String argument) {
    }

    public void showWeb(String argument) {
    }

    public void startDrag(String argument) {
    }

    public void showTextBox(String argument) {
    }

    // TODO(helper B): screen, screen_back, inline_video and full_screen_video.
    public void pushScreen(String argument) {
    }

    public void popScreen() {
    }

    public void playInlineVideo(String argument) {
    }

    public void playFullScreenVideo(String argument) {
    }

    /** Shows the photo of "<maxScale> <path>" in the photo stub's PhotoView, zoomable up to maxScale. */
    public void showPhoto(String argument) {
        int space = argument.indexOf(' ');
        if (activityState.photoView == null) {
            activityState.photoView = (PhotoView) photoStub.inflate();
        }
        PhotoView view = activityState.photoView;
        view.setMaxScale(Float.parseFloat(argument.substring(0, space)));
        view.interactive = true;
        view.setPhoto(BitmapFactory.decodeFile(argument.substring(space + 1)));
    }

    /** Opens the incoming call screen for "p2p <json>" or "mw <json>"; JSON the context refuses opens none. */
    public void openIncomingCall(String argument) {
        try {
            JSONObject json = new JSONObject(argument.substring(argument.indexOf(' ') + 1));
            host.getActivity().startActivity(new Intent(host.getActivity(), RTCIncomingCallActivity.class)
                    .setAction("incoming_call_open").putExtra("incoming_call_context", argument.startsWith("mw ")
                            ? new MWIncomingCallContext(json) : new P2PIncomingCallContext(json)));
        } catch (JSONException e) {
            Log.w("PageController", "Refused incoming call " + argument, e);
        }
    }

    /** Tells the incoming call screen on top that the call stopped, which closes it. */
    public void stopIncomingCall() {
        host.getActivity().startActivity(new Intent(host.getActivity(), RTCIncomingCallActivity.class)
                .setAction("intent_action_incoming_call_stopped").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
