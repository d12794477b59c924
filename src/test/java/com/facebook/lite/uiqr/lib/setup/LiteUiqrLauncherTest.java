/*
 * Tests the bug-report generator behind LiteUiqrLauncher. It resolves the window roots and
 * serializes each root's view tree to JSON. It also takes a screenshot per root and writes these
 * files and a log file into the activity's files dir, appending them to the caller's list. The
 * tests use a small real activity with one visible and one off-screen label, and they also call
 * the serializer's static helpers directly on hand-built EvaluationNode trees. Root indexes in
 * file names follow the window manager's root order. Skipped roots are recorded in
 * reportGenerator.logs.
 */
package com.facebook.lite.uiqr.lib.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.EvaluationNode;
import common.NodeAttribute;
import common.NodeType;
import common.ReportLogs;
import common.RootEvaluationNode;
import common.SerializationContext;
import common.TaskResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiteUiqrLauncherTest {
    /**
     * Builds a white layout with a gray "Hello" label and an "Away" label moved 5000 px off to the
     * left. It idles the main looper so that layout has run before any report reads bounds.
     */
    private static Activity showActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(activity);
        text.setText("Hello");
        text.setTextColor(Color.GRAY);
        layout.addView(text, 200, 100);
        TextView away = new TextView(activity);
        away.setText("Away");
        away.setTranslationX(-5000);
        layout.addView(away, 200, 100);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void generateReportsWritesHierarchyScreenshotAndLogs() throws Exception {
        Activity activity = showActivity();
        List<File> files = new ArrayList<>();
        LiteUiqrLauncher launcher = new LiteUiqrLauncher();
        List results = launcher.generateReports(files, activity);
        File dir = activity.getFilesDir();
        // The order is fixed: the hierarchy for root 0, its screenshot, then one shared log file.
        assertEquals(Arrays.asList(new File(dir, "redblock_hierarchy_0.json"), new File(dir, "redblock_screenshot_0.png"),
                new File(dir, "redblock_logs.txt")), files);
        String json = read(files.get(0));
        assertEquals(results.get(0).toString(), json);
        assertTrue(json.contains("\"content\":\"Hello\""));
        // Color.GRAY is 0xFF888888 in ARGB, and it is written as RRGGBBAA: "#888888FF".
        assertTrue(json.contains("\"color\":\"#888888FF\""));
        // The off-screen label is left out of the hierarchy.
        assertFalse(json.contains("Away"));
        assertTrue(files.get(1).length() > 0);
        String logs = read(files.get(2));
        assertTrue(logs.startsWith("Bug Reporter logs\n\n"));
        assertTrue(logs.contains("Text contrast ratio"));

        // A second report reads the background as it is now.
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).setBackgroundColor(Color.BLACK);
        String again = launcher.generateReports(new ArrayList<>(), activity).get(0).toString();
        // The first report's JSON keeps the white it read, while the new report reads the
        // background again and sees black.
        assertTrue(json.contains("\"backgroundColors\":[\"#FFFFFFFF\"]"));
        assertFalse(again.contains("#FFFFFFFF"));
        assertTrue(again.contains("\"backgroundColors\":[\"#000000FF\"]"));
    }

    @Test
    public void childlessRootsAreSkippedAndNullRootsReturnNull() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An extra childless view is added as a window root ahead of the activity. It is skipped,
        // so the activity's hierarchy file has index 1.
        app.getSystemService(WindowManager.class).addView(new View(app), new WindowManager.LayoutParams());
        Activity activity = showActivity();
        LiteUiqrLauncher launcher = new LiteUiqrLauncher();
        List<File> files = new ArrayList<>();
        launcher.generateReports(files, activity);
        assertEquals(new File(activity.getFilesDir(), "redblock_hierarchy_1.json"), files.get(0));
        assertTrue(launcher.reportGenerator.logs.messages.contains(
                "Skipped over root node from result because root has no children."));

        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        Object saved = views.get(WindowManagerGlobal.getInstance());
        // With the window manager's view list set to null, the root resolver returns no roots.
        // generateReports then returns null, adds no files and logs an error.
        views.set(WindowManagerGlobal.getInstance(), null);
        try {
            files.clear();
            assertNull(launcher.generateReports(files, activity));
        } finally {
            // The field is restored in finally so the shared window manager state is intact even
            // if an assertion fails.
            views.set(WindowManagerGlobal.getInstance(), saved);
        }
        assertTrue(files.isEmpty());
        assertTrue(launcher.reportGenerator.logs.messages.contains("ERROR: Null roots from root resolver."));
    }

    /**
     * Creates a child node, attaches it to the parent's children, and sets its screen bounds and
     * its visibility bounds, which may be null.
     */
    private static EvaluationNode node(EvaluationNode parent, Rect bounds, Rect visible) {
        EvaluationNode node = new EvaluationNode(null, parent);
        parent.children.add(node);
        node.state.owner.put(NodeAttribute.ROOT_VIEW_BOUNDS_IN_SCREEN, bounds);
        node.state.owner.put(NodeAttribute.BOUNDS_FOR_VISIBILIY, visible);
        return node;
    }

    @Test
    public void serializerWritesHexColoursScaledRectsAndDropsLongTextAndOffScreenNodes() throws Exception {
        // The alpha byte 0x80 moves from the front to the end, and a fully transparent colour
        // gives null.
        assertEquals("#FF000080", LiteUiqrLauncher.toHexColor(0x80FF0000));
        assertNull(LiteUiqrLauncher.toHexColor(0x00FFFFFF));
        // Values are divided by the density: x 150 / 2 = 75, and width 101 / 2 = 50.5 is rounded
        // to 51.
        JSONObject rect = LiteUiqrLauncher.rectToScaledJson(new Rect(150, 0, 251, 40), 2f);
        assertEquals(75, rect.getInt("x"));
        assertEquals(51, rect.getInt("width"));

        RootEvaluationNode root = new RootEvaluationNode(null);
        root.state.owner.put(NodeAttribute.RESOURCES_PIXEL_DENSITY, 2f);
        Rect screen = new Rect(0, 0, 100, 100);
        EvaluationNode text = node(root, screen, screen);
        text.nodeTypes.add(NodeType.TEXT_PARENT);
        // A 201-character text is too long, so it is left out of the text metadata.
        text.state.owner.put(NodeAttribute.TEXT_CONTENT, new String(new char[201]).replace('\0', 'a'));
        // This child has no visibility bounds and lies outside the 100×100 screen, so it is
        // dropped. Only the 10×10 child stays, at height 10 / 2 = 5.
        node(text, new Rect(200, 0, 300, 100), null);
        node(text, new Rect(0, 0, 10, 10), new Rect(0, 0, 10, 10));
        JSONObject hierarchy = LiteUiqrLauncher.serializeRoot(new TaskResult(new ArrayList<>(), root, new ReportLogs()),
                new SerializationContext()).getJSONObject("hierarchy");
        assertFalse(hierarchy.getJSONObject("metadata").getJSONObject("text").has("content"));
        // At density 2, the 100-pixel text node gives a frame width of 50.
        assertEquals(50, hierarchy.getJSONObject("frame").getInt("width"));
        assertEquals(1, hierarchy.getJSONArray("children").length());
        assertEquals(5, hierarchy.getJSONArray("children").getJSONObject(0).getJSONObject("frame").getInt("height"));
    }
}
