/*
 * Builds a tree of evaluation nodes from a root view and checks it. onPreExecute records
 * window-wide values on the root node, then walk visits each view depth first. For each view it
 * registers the node, records bounds, visibility, colours, types and text attributes, runs every
 * evaluation and recurses into the children. Findings go on the node's state and, with the view
 * class and bounds, into the task's logs. The colour cache is shared across the walk, so
 * glyphBackground reads ancestors' colours through it. When the walk ends the root node is kept
 * and the callback is told.
 */
package common;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Walks a root view into evaluation nodes, records their attributes and runs the evaluations. */
public final class EvaluationTask {
    public final View root;
    public final List<Evaluation> evaluations;
    public final NodeRegistry registry;
    public final Map<View, Set<Integer>> cache;
    public final LauncherCallback callback;
    public final ReportLogs logs = new ReportLogs();
    /**
     * Null until onPreExecute finishes a walk; stays null when root is null.
     */
    public EvaluationNode rootNode;

    public EvaluationTask(View root, List evaluations, NodeRegistry registry, Map cache, LauncherCallback callback) {
        this.root = root;
        this.evaluations = evaluations;
        this.registry = registry;
        this.cache = cache;
        this.callback = callback;
    }

    /** Reads the views, so it runs on the UI thread. */
    public void onPreExecute() {
        if (root == null) {
            return;
        }
        // The colour cache serves one walk, so each report reads the colours as they are now.
        cache.clear();
        // Window-wide values go on the root. The inheritable ones (density, font scale, dark mode,
        // accessibility) are read by every node below, while the camera flag and capture are not
        // inheritable and stay on the root alone.
        RootEvaluationNode node = new RootEvaluationNode(root);
        EvaluationNode.Owner owner = node.state.owner;
        Configuration config = root.getResources().getConfiguration();
        owner.put(NodeAttribute.RESOURCES_PIXEL_DENSITY, root.getResources().getDisplayMetrics().density);
        owner.put(NodeAttribute.RESOURCES_FONT_SCALE, config.fontScale);
        // Only the night bits of uiMode are compared, so other mode bits don't change the result.
        owner.put(NodeAttribute.IS_DARK_MODE, (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        AccessibilityManager accessibility = (AccessibilityManager) root.getContext().getSystemService("accessibility");
        owner.put(NodeAttribute.ACCESSIBILITY_ENABLED, accessibility != null && accessibility.isEnabled());
        // Only a window's root view carries WindowManager.LayoutParams. For any other root the
        // title is null and the camera flag is false.
        CharSequence title = root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle() : null;
        owner.put(NodeAttribute.IS_PROBABLY_ANDROID_CAMERA_WINDOW, title != null && title.toString().toLowerCase().contains("camera"));
        // createBitmap rejects a zero width or height, so no capture is taken before the root is
        // laid out.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap capture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(capture));
            owner.put(NodeAttribute.SCREEN_CAPTURE, capture);
        }
        // walk relies on the density already being on the root, because TextView nodes read it
        // through inheritance and unbox it.
        walk(node);
        rootNode = node;
        if (callback != null) {
            callback.onTaskDone(this);
        }
    }

    private void walk(EvaluationNode node) {
        View view = node.view;
        EvaluationNode.Owner owner = node.state.owner;
        // Registering before any checks means registry.nodes counts every visited view, shown or
        // not.
        registry.register(node);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // E.g. a 100x40 view at screen position (10, 200) gets the bounds (10, 200, 110, 240).
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        owner.put(NodeAttribute.ROOT_VIEW_BOUNDS_IN_SCREEN, bounds);
        Rect visible = new Rect(bounds);
        // Read from the parent's own values rather than through get, because the attribute is not
        // inheritable. It is absent when the parent showed nothing.
        Rect parentVisible = (Rect) node.parent.state.owner.values.get(NodeAttribute.BOUNDS_FOR_VISIBILIY);
        // A child counts as visible only if it is shown and its bounds overlap the parent's
        // visible part; intersect clips visible to that overlap. E.g. a child at (0,50,100,150)
        // under a parent visible at (0,0,100,100) keeps (0,50,100,100). Every descendant of an
        // invisible node also goes without the attribute.
        if (view.isShown() && (node.parent == node || parentVisible != null && visible.intersect(parentVisible)) && !visible.isEmpty()) {
            owner.put(NodeAttribute.BOUNDS_FOR_VISIBILIY, visible);
        }
        owner.put(NodeAttribute.ALPHA, view.getAlpha());
        owner.put(NodeAttribute.BACKGROUND_COLORS, backgroundColors(view));
        node.nodeTypes.add(view instanceof ViewGroup ? NodeType.VIEW_GROUP : NodeType.VIEW);
        if (view.isClickable()) {
            node.nodeTypes.add(NodeType.CLICKABLE);
            // The tap target is the view's full screen bounds, not only its visible part.
            owner.put(NodeAttribute.TAP_TARGET_BOUNDS, bounds);
        }
        if (view instanceof Button) {
            owner.put(NodeAttribute.IS_FDS_BUTTON, false);
        }
        if (view.getContentDescription() != null) {
            node.nodeTypes.add(NodeType.TEXT_PARENT);
            // For a TextView this description is then overwritten by its text as TEXT_CONTENT.
            owner.put(NodeAttribute.TEXT_CONTENT, view.getContentDescription().toString());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The text size in px is divided by the density to give dp, e.g. 36 px at 3.0 is 12
            // dp.
            float density = (Float) owner.get(NodeAttribute.RESOURCES_PIXEL_DENSITY);
            node.nodeTypes.add(NodeType.TEXT);
            node.nodeTypes.add(NodeType.TEXT_PARENT);
            owner.put(NodeAttribute.TEXT_CONTENT, text.getText().toString());
            owner.put(NodeAttribute.TEXT_SIZE_DP, text.getTextSize() / density);
            owner.put(NodeAttribute.TEXT_COLOR, text.getCurrentTextColor());
            // A null typeface leaves FONT_WEIGHT unset, because put drops nulls.
            owner.put(NodeAttribute.FONT_WEIGHT, text.getTypeface() == null ? null : text.getTypeface().getWeight());
            owner.put(NodeAttribute.GLYPH_BACKGROUND_COLOR, glyphBackground(view));
        }
        // Evaluations run once this node's attributes are set and before its children exist, so a
        // rule can read ancestors but no descendants.
        for (Evaluation evaluation : evaluations) {
            String finding = evaluation.evaluate(node);
            if (finding != null) {
                node.state.findings.add(finding);
                logs.messages.add(view.getClass().getSimpleName() + " " + bounds.toShortString() + ": " + finding);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are built with this node as parent, so inheritable reads and the
                // visibility clip follow the view tree.
                EvaluationNode child = new EvaluationNode(group.getChildAt(i), node);
                node.children.add(child);
                walk(child);
            }
        }
    }

    /** The view's own background colours, transparent ones included. */
    private Set<Integer> backgroundColors(View view) {
        // Sets are keyed by view, so when glyphBackground climbs ancestors it reuses the sets made
        // as those ancestors were walked.
        Set<Integer> colors = cache.get(view);
        if (colors == null) {
            colors = new LinkedHashSet<>();
            Drawable background = view.getBackground();
            // Only plain colours and GradientDrawable fill colours are read. Any other drawable
            // gives an empty set, which is still cached.
            if (background instanceof ColorDrawable) {
                colors.add(((ColorDrawable) background).getColor());
            } else if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
                // getDefaultColor takes the colour list's default and ignores pressed or other
                // states.
                colors.add(((GradientDrawable) background).getColor().getDefaultColor());
            }
            cache.put(view, colors);
        }
        return colors;
    }

    /** The first visible background colour of the view or its ancestors, null over none. */
    private Integer glyphBackground(View view) {
        // getParent of the top view returns null or a non-View parent, which ends the climb.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            for (int color : backgroundColors((View) v)) {
                // The top 8 bits are alpha, so a fully transparent colour such as 0x00FFFFFF is
                // skipped while 0x80FFFFFF counts.
                if ((color >>> 24) != 0) {
                    return color;
                }
            }
        }
        return null;
    }
}
