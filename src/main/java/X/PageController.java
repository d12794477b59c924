/*
 * Runs the main screen's page: apply splits a server command line, finds the showing main screen's
 * controller and calls the matching method, which inflates its view stub on first use and keeps
 * the view in ActivityState or a field for reuse. init must run before setupViews and any page
 * command, since both use the renderer it builds. Key events go to the session's input dispatcher
 * after back and volume keys are checked. pushScreen and popScreen edit the session's screen stack
 * that back reads.
 */
package X;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.URLUtil;

import com.facebook.lite.FBLiteMainActivity;
import com.facebook.lite.components.ComponentsRendererManager;
import com.facebook.lite.components.web.WebProps;
import com.facebook.lite.photoview.PhotoView;
import com.facebook.lite.webviewrtc.MWIncomingCallContext;
import com.facebook.lite.webviewrtc.P2PIncomingCallContext;
import com.facebook.lite.webviewrtc.RTCIncomingCallActivity;
import com.facebook.lite.widget.DummySurfaceView;
import com.facebook.lite.widget.FBFullScreenVideoView;
import com.facebook.lite.widget.FbInlineWebView;
import com.facebook.lite.widget.FloatingTextBox;
import com.facebook.lite.widget.InlineTextBox;

import java.util.ArrayList;
import java.util.List;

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
        // The render context is made once per process and kept in AppContext, so later inits reuse
        // it and only overwrite its size.
        if (appContext.renderContext == null) {
            appContext.renderContext = new RenderContext();
        }
        RenderContext renderContext = appContext.renderContext;
        // A size never stored reads as 0.
        renderContext.screenWidth = StringLocalizer.getInt("view_width", 0);
        renderContext.screenHeight = StringLocalizer.getInt("view_height", 0);
        // Only the renderer's manager is kept; it works on the shared render context above.
        renderer = new Renderer(host.getActivity(), renderContext).manager;
    }

    /** The page resizes above the keyboard; its renderer's host goes under the layout's views. */
    public void setupViews() {
        // renderer must already exist, so init runs first.
        host.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((ViewGroup) host.getActivity().findViewById(android.R.id.content)).addView(renderer.hostView, 0);
    }

    /** Keys go to the session, which draws the page; without one the platform has them. */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        MainClientSession client = AppContext.INSTANCE.client;
        // Returning false lets the activity's default key handling run.
        if (client == null || isVolumeKey(keyCode)) {
            return false;
        }
        // Only the key code is sent; event is not read.
        client.inputDispatcher.send(new InputDispatcher.Message("key_down", keyCode));
        return true;
    }

    /** Volume keys, like every key without a session, are left to the platform. */
    private static boolean isVolumeKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE;
    }

    public boolean handleKeyUp(int keyCode) {
        // Back first hides a shown custom view, as RTCActivity.onBackPressed does.
        if (keyCode == KeyEvent.KEYCODE_BACK && activityState.webviewHolder != null
                && activityState.webviewHolder.handleBackPress()) {
            return true;
        }
        // Order matters: the holder's back is tried even without a session, and volume keys are
        // refused only after it.
        MainClientSession client = AppContext.INSTANCE.client;
        if (client == null || isVolumeKey(keyCode)) {
            return false;
        }
        // Back on the session's first screen leaves the main screen, as the platform's back would.
        if (keyCode == KeyEvent.KEYCODE_BACK && client.stackManager.screenStack.screens.size() <= 1) {
            // With one screen on the stack, back finishes the activity; with two, key_up goes to
            // the session instead.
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
        // "screen 7" gives name "screen" and argument "7"; "screen_back", having no space, gives
        // argument "".
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String argument = space < 0 ? "" : line.substring(space + 1);
        FBLiteMainActivity main = AppContext.INSTANCE.getMainActivity();
        // Commands arriving while no main screen shows are logged and dropped, not queued.
        if (main == null) {
            Log.w("PageController", "No main screen for the command " + line);
            return;
        }
        // The command goes to the controller of the main screen now showing.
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
                // parseBoolean yields true only for "true" in any case; every other argument,
                // empty included, yields false.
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

    /**
     * Binds the page's items, given as "<id>,<tag>,<render core>,<color>" each, separated by
     * spaces; the page's content view is inflated the first time.
     */
    public void showPage(String argument) {
        // Called first so the content view exists before items bind.
        content();
        List<RenderItem> items = new ArrayList<>();
        // "3,title,true,#FF0000 4,body,false,#00FF00" makes two items; a missing field, bad number
        // or bad color throws out of apply unhandled, and an empty argument splits to one empty
        // item that throws too.
        for (String item : argument.split(" ")) {
            String[] field = item.split(",");
            items.add(new RenderItem(Integer.parseInt(field[0]), field[1], Boolean.parseBoolean(field[2]),
                    new ColorDrawable(Color.parseColor(field[3]))));
        }
        renderer.renderContext.renderer.showPage(items);
    }

    /** Puts an inline web view in the page; it loads the argument as its address if it is one, else as data. */
    public void showWeb(String argument) {
        WebProps props = new WebProps();
        if (URLUtil.isValidUrl(argument)) {
            props.hasUrl = true;
            props.url = argument;
        } else {
            props.data = argument;
        }
        FbInlineWebView web = new FbInlineWebView(host.getActivity());
        // The custom view holder set here is the one handleKeyUp asks first on back.
        content().addView(web);
        web.setCustomViewHolder(host.getWebviewCustomViewHolder());
        web.applyProps(props);
    }

    /** Lets the user drag, pinch and turn the page's Render Core item of the given id until the touch lifts. */
    public void startDrag(String argument) {
        int id = Integer.parseInt(argument);
        // renderViews is cast unchecked; every view bound to the id that has a render tree starts
        // its own drag, and views without a tree are skipped.
        for (RenderItemView view : (List<RenderItemView>) renderer.renderViews) {
            RenderComponent tree = view.renderTree;
            if (view.boundId == id && tree != null) {
                tree.dragEnabled = true;
                // The callback clears dragEnabled again when the drag ends, so the tree does not
                // stay draggable.
                DragAndDropController.start(host, view, renderer.renderContext, 0, tree,
                        () -> tree.dragEnabled = false);
            }
        }
    }

    /** Shows the floating or the inline text box, "floating <text>" or "inline <text>", inflating it once. */
    public void showTextBox(String argument) {
        // Limit 2 keeps spaces in the text: "floating hello world" gives "hello world", a bare
        // "inline" shows "", and any other first word does nothing.
        String[] box = argument.split(" ", 2);
        String text = box.length > 1 ? box[1] : "";
        if (box[0].equals("floating")) {
            if (activityState.floatingTextBox == null) {
                activityState.floatingTextBox = (FloatingTextBox) floatingTextBoxStub.inflate();
            }
            activityState.floatingTextBox.show(text);
        } else if (box[0].equals("inline")) {
            if (activityState.inlineTextBox == null) {
                activityState.inlineTextBox = (InlineTextBox) inlineTextBoxStub.inflate();
            }
            activityState.inlineTextBox.show(text);
        }
    }

    /** The page's content view, inflated from its stub the first time. */
    private ViewGroup content() {
        // A stub keeps a parent only until inflate replaces it, so the first call inflates and
        // later calls use the delegate's current view.
        return (ViewGroup) (contentStub.getParent() != null ? contentStub.inflate()
                : host.getActivityDelegate().getCurrentView());
    }

    /** Puts the screen with the given id on top of the session's screen stack. */
    public void pushScreen(String argument) {
        // Needs a session; with none, AppContext.INSTANCE.client is null and this throws.
        AppContext.INSTANCE.client.stackManager.screenStack.screens.add(new ScreenEntry(Integer.parseInt(argument)));
    }

    /** Takes the top screen off the session's screen stack. */
    public void popScreen() {
        ArrayList<ScreenEntry> screens = AppContext.INSTANCE.client.stackManager.screenStack.screens;
        // An empty stack makes remove(-1) throw IndexOutOfBoundsException.
        screens.remove(screens.size() - 1);
    }

    /** Plays the address in the page's inline video, the one whose sound the volume keys set. */
    public void playInlineVideo(String argument) {
        // Only the first call inflates and registers the player; later calls reuse activeVideo, so
        // one inline video exists per screen.
        if (activityState.inlineVideoManager == null) {
            VideoPlayer video = (VideoPlayer) videoStub.inflate();
            video.videoPlayer.setAutoStart(true);
            activityState.inlineVideoManager = new InlineVideoManager();
            activityState.inlineVideoManager.activeVideo = video;
            // The screen's pause pauses and releases its inline videos.
            activityState.inlineVideos.add(new InlineVideoEntry(video));
        }
        // The argument is passed for both of play's first two parameters.
        activityState.inlineVideoManager.activeVideo.play(argument, argument, DisplayMode.INLINE);
    }

    /** Plays the address full screen; a video already shown is reset first. */
    public void playFullScreenVideo(String argument) {
        // Inflated once and kept in a field, not in ActivityState.
        if (fullScreenVideoView == null) {
            fullScreenVideoView = (FBFullScreenVideoView) fullScreenVideoStub.inflate();
        }
        FBFullScreenVideoView view = fullScreenVideoView;
        view.resetPlayback();
        // The reset stops the old video on the UI queue, so the new one is played after that.
        view.post(() -> view.play(argument, argument, DisplayMode.FULL_SCREEN));
    }

    /** Shows the photo of "<maxScale> <path>" in the photo stub's PhotoView, zoomable up to maxScale. */
    public void showPhoto(String argument) {
        // "4.0 /data/p.jpg" gives max scale 4.0 and that path; without a space, substring(0, -1)
        // throws.
        int space = argument.indexOf(' ');
        if (activityState.photoView == null) {
            activityState.photoView = (PhotoView) photoStub.inflate();
        }
        PhotoView view = activityState.photoView;
        view.setMaxScale(Float.parseFloat(argument.substring(0, space)));
        view.interactive = true;
        // decodeFile returns null when the file is missing or not an image.
        view.setPhoto(BitmapFactory.decodeFile(argument.substring(space + 1)));
    }

    /** Opens the incoming call screen for "p2p <json>" or "mw <json>"; JSON the context refuses opens none. */
    public void openIncomingCall(String argument) {
        try {
            // The JSON starts after the first space; "mw " picks MWIncomingCallContext and any
            // other prefix P2PIncomingCallContext. Bad JSON and a context's refusal both raise
            // JSONException, caught below.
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
        // FLAG_ACTIVITY_SINGLE_TOP hands the intent to an instance already on top through
        // onNewIntent instead of starting another; with none on top, a new one starts.
        host.getActivity().startActivity(new Intent(host.getActivity(), RTCIncomingCallActivity.class)
                .setAction("intent_action_incoming_call_stopped").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
