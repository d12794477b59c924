/*
 * Runs UI evaluations over the app's root views and writes their results as report files. The
 * constructor builds one EvaluationTask for an initial root, sharing a new NodeRegistry and the
 * CacheHolder's cache, and sets up a ReportGenerator and LogWriter. generateReports resolves the
 * roots again and runs a fresh task for each root through onPreExecute. It skips roots with no
 * children or flagged as camera windows, then writes a JSON hierarchy, a PNG screenshot and a text
 * log into the app's files directory. serializeRoot and serializeNode turn the evaluated node tree
 * into nested JSONObjects, dividing geometry by pixel density. The generator's logs are cleared at
 * the start of each run and collect its messages and IOExceptions.
 */
package com.facebook.lite.uiqr.lib.setup;

import common.AccessibilityEvaluation;
import common.AppLog;
import common.CacheHolder;
import common.ContrastEvaluation;
import common.EvaluationNode;
import common.EvaluationTask;
import common.FontEvaluation;
import common.LauncherCallback;
import common.LogWriter;
import common.NodeAttribute;
import common.NodeRegistry;
import common.NodeType;
import common.ReportGenerator;
import common.ReportLogs;
import common.ResolvedRoot;
import common.RootEvaluationNode;
import common.RootResolver;
import common.SerializationContext;
import common.TaskResult;
import common.UiqrLauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LiteUiqrLauncher implements UiqrLauncher {
    /**
     * Holder whose cache goes to the evaluator; the same holder instance is given to the
     * ReportGenerator.
     */
    public final CacheHolder viewHolder = new CacheHolder();
    /**
     * CacheHolder.initialize receives this registry before the evaluator is built with it, so both
     * work from the same registry.
     */
    public final NodeRegistry nodeRegistry = NodeRegistry.create();
    public final EvaluationTask evaluator;
    public final ReportGenerator reportGenerator;
    public final LogWriter logWriter;

    public LiteUiqrLauncher() {
        // Initialize view holder with node registry
        CacheHolder.initialize(this.nodeRegistry);

        // Set up evaluation pipeline
        List evaluations = new ArrayList<>();
        // The font, contrast and accessibility evaluations are handed to EvaluationTask as one
        // list.
        evaluations.add(new FontEvaluation());
        evaluations.add(new ContrastEvaluation());
        evaluations.add(new AccessibilityEvaluation());
        // The callback keeps a reference to this launcher and is passed to the evaluator.
        LauncherCallback callback = new LauncherCallback(this);

        // Find initial view to evaluate, preferring the first ViewGroup root
        RootResolver rootResolver = new RootResolver();
        List roots = rootResolver.resolveRoots();
        View initialView = null;
        // With a null or empty root list, initialView stays null and the evaluator is built with a
        // null view.
        if (roots != null && !roots.isEmpty()) {
            for (int i = 0; i < roots.size(); i++) {
                ResolvedRoot root = (ResolvedRoot) roots.get(i);
                if (root.view instanceof ViewGroup) {
                    initialView = root.view;
                    break;
                }
            }
            // No root is a ViewGroup, so the first root is used; for roots [View A, View B], A is
            // chosen.
            if (initialView == null) {
                initialView = ((ResolvedRoot) roots.get(0)).view;
            }
        }

        // Create evaluator with all components
        this.evaluator = new EvaluationTask(
            initialView,
            evaluations,
            this.nodeRegistry, 
            this.viewHolder.cache,
            callback
        );

        // Initialize report generator
        SerializationContext serializationContext = new SerializationContext();
        // The generator shares viewHolder with the evaluator rather than getting a holder of its
        // own.
        this.reportGenerator = new ReportGenerator(this.viewHolder, serializationContext);
        
        // Initialize log writer
        this.logWriter = new LogWriter();
    }

    // Converts an ARGB color to "#RRGGBBAA"; fully transparent colors yield null.
    public static String toHexColor(Integer color) {
        // Example: 0x80FF0000 formats as "80FF0000", giving "FF0000" + "80" = "#FF000080". %08X
        // prints a negative Integer as unsigned, so opaque 0xFFFF0000 becomes "#FF0000FF".
        if (color == null || Color.alpha(color) == 0) {
            return null;
        }
        String hexRGB = String.format("%08X", color);
        return "#" + hexRGB.substring(2) + hexRGB.substring(0, 2);
    }

    /**
     * Converts pixels to density-independent units by dividing and rounding each field; left 45 at
     * density 2.0 gives 22.5, which rounds to 23. Width and height come from right minus left and
     * bottom minus top.
     */
    public static JSONObject rectToScaledJson(Rect rect, float density) throws JSONException {
        return new JSONObject()
                .put("x", Math.round((float) rect.left / density))
                .put("y", Math.round((float) rect.top / density))
                .put("width", Math.round((float) rect.width() / density))
                .put("height", Math.round((float) rect.height() / density));
    }

    /**
     * Returns null when the task produced no root node or when building the JSON throws. Otherwise
     * it returns an object holding globalMetadata read from the root and a hierarchy built from
     * the root's first child only.
     */
    public static JSONObject serializeRoot(TaskResult taskResult, SerializationContext serializationContext) {
        EvaluationNode rootNode = taskResult.rootNode;
        if (rootNode == null) {
            return null;
        }
        try {
            Map unused = new HashMap();
            for (Object error : taskResult.errors) {
                throw new NullPointerException("getStatus");
            }
            // If the root has no children, or its first child lies off screen so serializeNode
            // returns null, the hierarchy is the string "N/A".
            JSONObject potentialNodeMaybes = rootNode.children.size() > 0 ?
                serializeNode((EvaluationNode) rootNode.children.get(0), unused, serializationContext) : null;
            // org.json drops a key whose put value is null, so a metadata attribute the root lacks
            // is left out instead of written as null.
            return new JSONObject()
                .put("globalMetadata", new JSONObject()
                    .put("offByOneThemeEnabled", rootNode.state.owner.get(NodeAttribute.OFF_BY_ONE_THEME_ENABLED))
                    .put("accessibilityEnabled", rootNode.state.owner.get(NodeAttribute.ACCESSIBILITY_ENABLED))
                    .put("isDarkMode", rootNode.state.owner.get(NodeAttribute.IS_DARK_MODE))
                    .put("isSapienzRun", rootNode.state.owner.get(NodeAttribute.IS_SAPIENZ_RUN))
                    .put("sapienzRequestId", rootNode.state.owner.get(NodeAttribute.SAPIENZ_REQUEST_ID))
                    .put("fontMultiplier", rootNode.state.owner.get(NodeAttribute.RESOURCES_FONT_SCALE))
                    .put("navigationEndpoint", rootNode.state.owner.get(NodeAttribute.NAVIGATION_ENDPOINT))
                    .put("previousNavigationEndpoint", rootNode.state.owner.get(NodeAttribute.PREVIOUS_NAVIGATION_ENDPOINT))
                )
                .put("hierarchy", potentialNodeMaybes == null ? "N/A" : potentialNodeMaybes);
        } catch (JSONException e) {
            // The exception is logged and swallowed; the caller sees only the null result.
            AppLog.error("UIEvaluations", "Error creating JSON serialization for EvaluationNode", e);
            return null;
        }
    }

    /**
     * Serializes one node and, by recursion, its visible subtree. It returns null when the node's
     * visibility bounds are missing or miss the root view bounds, and that drops the whole
     * subtree.
     */
    public static JSONObject serializeNode(EvaluationNode node, Map unused, SerializationContext serializationContext) throws JSONException {
        Number density = (Number) node.state.owner.get(NodeAttribute.RESOURCES_PIXEL_DENSITY);
        Rect rootBounds = new Rect((Rect) node.state.owner.get(NodeAttribute.ROOT_VIEW_BOUNDS_IN_SCREEN));
        Rect currentScreen = (Rect) node.state.owner.get(NodeAttribute.BOUNDS_FOR_VISIBILIY);
        
        // Example: root bounds (0,0,1080,1920) and visibility bounds (0,2000,100,2100) don't
        // intersect, so the node is omitted.
        if (currentScreen == null || !Rect.intersects(rootBounds, currentScreen)) {
            return null;
        }

        List instanceHierarchy = node.instanceHierarchy;
        // An empty hierarchy list is filled in place, so the node's own list changes. A
        // RootEvaluationNode gets "RootEvaluationNode"; any other node keeps an empty list.
        if (instanceHierarchy.isEmpty()) {
            instanceHierarchy.addAll(!(node instanceof RootEvaluationNode) ? Collections.emptyList()
                    : Collections.singletonList("RootEvaluationNode"));
        }
        JSONObject serialization = new JSONObject()
                .put("instanceHierarchy", new JSONArray(instanceHierarchy));

        JSONObject nodeMetadata = new JSONObject();
        // These values are looked up but not serialized.
        node.state.owner.get(NodeAttribute.ACCESSIBILITY_ENABLED);
        node.state.owner.get(NodeAttribute.COLOR_CONTRAST_PARSER);

        // tapTarget is written only when both the bounds and the density are present.
        Rect tapTargetBounds = (Rect) node.state.owner.get(NodeAttribute.TAP_TARGET_BOUNDS);
        Number currentDensity = (Number) node.state.owner.get(NodeAttribute.RESOURCES_PIXEL_DENSITY);
        if (tapTargetBounds != null && currentDensity != null) {
            JSONObject tapTarget = new JSONObject();
            tapTarget.put("frame", rectToScaledJson(tapTargetBounds, currentDensity.floatValue()));
            nodeMetadata.put("tapTarget", tapTarget);
        }

        JSONObject textMetadata = new JSONObject();
        Set<NodeType> nodeTypes = node.nodeTypes;

        if (nodeTypes.contains(NodeType.TEXT)) {
            JSONObject fontObject = null;
            Object fontSize = node.state.owner.get(NodeAttribute.TEXT_SIZE_DP);
            Object fontWeight = node.state.owner.get(NodeAttribute.FONT_WEIGHT);
            Object fontFamily = node.state.owner.get(NodeAttribute.FONT_FAMILY);

            // The font object is built when at least one of size, family or weight is known;
            // absent fields are then left out of it.
            if (fontSize != null || fontFamily != null || fontWeight != null) {
                fontObject = new JSONObject()
                    .put("size", fontSize)
                    .put("familyName", fontFamily)
                    .put("weight", fontWeight)
                    .put("id", "universalFontId");
            }

            Integer textBgColor = (Integer) node.state.owner.get(NodeAttribute.GLYPH_BACKGROUND_COLOR);
            String hexColor = toHexColor((Integer) node.state.owner.get(NodeAttribute.TEXT_COLOR));
            // A missing or fully transparent text color becomes "N/A".
            textMetadata.put("color", hexColor == null ? "N/A" : hexColor);
            // A null glyph background gives "N/A". A present but fully transparent one makes
            // toHexColor return null, so the key is dropped.
            textMetadata.put("glyph_bg_color", textBgColor == null ? "N/A" : toHexColor(textBgColor));
            textMetadata.put("font", fontObject);
        }

        if (nodeTypes.contains(NodeType.TEXT_PARENT)) {
            String textContent = (String) node.state.owner.get(NodeAttribute.TEXT_CONTENT);
            // Text longer than 200 characters is replaced by null, which leaves "content" out
            // entirely.
            if (textContent != null && textContent.length() > 200) {
                textContent = null;
            }
            textMetadata.put("content", textContent);
        }

        // The "text" key appears only for TEXT or TEXT_PARENT nodes.
        nodeMetadata.put("text", (!nodeTypes.contains(NodeType.TEXT) && !nodeTypes.contains(NodeType.TEXT_PARENT)) ? null : textMetadata);

        // Inheritable attributes are looked up on the ancestors of the node.
        boolean isButtonEnabled = 
            NodeAttribute.IS_FDS_BUTTON.inheritable && node.state.owner.node != node.state.owner.node.parent ? 
                (node.state.owner.node.parent.state.owner.node != node.state.owner.node.parent.state.owner.node.parent ? 
                    node.state.owner.node.parent.state.owner.node.parent.state.owner.contains(NodeAttribute.IS_FDS_BUTTON) 
                    : node.state.owner.node.parent.state.owner.values.containsKey(NodeAttribute.IS_FDS_BUTTON))
                : node.state.owner.values.containsKey(NodeAttribute.IS_FDS_BUTTON);

        // The check above tests only whether IS_FDS_BUTTON is present, on the node itself or on
        // its parent or grandparent owner depending on the parent links. isFDS then takes the
        // value from get and is true only when that value is non-null and true.
        if (isButtonEnabled) {
            Object isFds = node.state.owner.get(NodeAttribute.IS_FDS_BUTTON);
            JSONObject typeObject = new JSONObject()
                    .put("isButton", true)
                    .put("isFDS", isFds != null && (Boolean) isFds);
            nodeMetadata.put("type", typeObject);
        }

        JSONObject viewMetadata = new JSONObject();
        // Alpha is written only when the attribute exists.
        Object alpha = node.state.owner.get(NodeAttribute.ALPHA);
        if (alpha != null) {
            viewMetadata.put("alpha", alpha);
        }
        // Colors are converted to hex, transparent ones are dropped, and the strings are sorted so
        // the output doesn't depend on set iteration order. Example: {0xFFFF0000, 0xFF00FF00}
        // gives ["#00FF00FF", "#FF0000FF"]. A set with only transparent colors still writes an
        // empty array.
        Set<Integer> bgColors = (Set<Integer>) node.state.owner.get(NodeAttribute.BACKGROUND_COLORS);
        if (bgColors != null && !bgColors.isEmpty()) {
            List<String> sortedColors = new ArrayList<>();
            for (Iterator<Integer> it = bgColors.iterator(); it.hasNext();) {
                String hexColorStr = toHexColor((Integer) it.next());
                if (hexColorStr != null) {
                    sortedColors.add(hexColorStr);
                }
            }
            Collections.sort(sortedColors);
            viewMetadata.put("backgroundColors", new JSONArray(sortedColors));
        }
        // The "view" object is attached only if alpha or background colors were added.
        if (viewMetadata.length() > 0) {
            nodeMetadata.put("view", viewMetadata);
        }
        serialization.put("metadata", nodeMetadata);

        List evaluations = (List) unused.get(node);
        JSONArray testResults = new JSONArray();
        if (evaluations != null) {
            for (Iterator it2 = evaluations.iterator(); it2.hasNext();) {
                it2.next();
                throw new NullPointerException("getEvaluation");
            }
        }

        // A null creation trace leaves the "creationTrace" key out.
        serialization.put("results", testResults)
                .put("creationTrace", node.state.owner.get(NodeAttribute.CREATION_STACK_TRACE));

        JSONArray childSerializations = new JSONArray();
        // Children are serialized depth-first in list order; children that return null are left
        // out of the array.
        for (EvaluationNode child : (List<EvaluationNode>) node.children) {
            JSONObject childSerialization = serializeNode(child, unused, serializationContext);
            if (childSerialization != null) {
                childSerializations.put(childSerialization);
            }
        }
        serialization.put("children", childSerializations);

        // Both frames are scaled to density-independent units, and neither is written when the
        // node has no density.
        if (density != null) {
            Rect nodeBounds = new Rect((Rect) node.state.owner.get(NodeAttribute.ROOT_VIEW_BOUNDS_IN_SCREEN));
            Rect offset = new Rect();
            nodeBounds.offset(-offset.left, -offset.top);
            serialization.put("frame", rectToScaledJson(nodeBounds, density.floatValue()))
                    .put("frameOnScreen", rectToScaledJson(rootBounds, density.floatValue()));
        }

        return serialization;
    }

    @Override
    public final boolean isEnabled() {
        // Reports the launcher as disabled, unconditionally.
        return false;
    }

    @Override
    public final List generateReports(List outputFiles, Context context) {
        ReportGenerator generator = reportGenerator;
        List roots = new RootResolver().resolveRoots();
        AbstractCollection taskResults = new ArrayList<>();
        AbstractCollection rootNodes = new ArrayList<>();
        // This early return happens before the logs are cleared, so the error message is added to
        // the previous run's messages and no log file is written.
        if (roots == null) {
            generator.logs.messages.add("ERROR: " + "Null roots from root resolver.");
            return null;
        }

        ArrayList reportResults = new ArrayList<>();
        ReportLogs logs = generator.logs;
        List messages = logs.messages;
        // Clearing here limits the log file to this run's messages and errors.
        messages.clear();
        List errors = logs.errors;
        errors.clear();
        File filesDir = context.getFilesDir();
        int i = 0;
        while (i < roots.size()) {
            View rootView = ((ResolvedRoot) roots.get(i)).view;
            // Each root gets its own registry, and CacheHolder.initialize is pointed at it before
            // the task is built with the generator's shared cache.
            NodeRegistry registry = NodeRegistry.create();
            CacheHolder holder = generator.cacheHolder;
            CacheHolder.initialize(registry);
            EvaluationTask task = new EvaluationTask(rootView, generator.evaluations, registry, holder.cache, null);
            // The evaluation runs synchronously on the calling thread through onPreExecute, and
            // rootNode is read only after it returns.
            task.onPreExecute();
            // The result starts with an empty error list and keeps the task's logs for the log
            // file.
            TaskResult taskResult = new TaskResult(new ArrayList<>(), task.rootNode, task.logs);
            taskResults.add(taskResult);
            EvaluationNode rootNode = taskResult.rootNode;

            // Skip roots without children and camera windows
            String skipReason = null;
            // A null root node is not skipped here; serializeRoot then returns null and an error
            // message is logged.
            if (rootNode != null) {
                if (rootNode.children.isEmpty()) {
                    skipReason = "root has no children.";
                } else {
                    Object isCameraWindow = rootNode.state.owner.get(NodeAttribute.IS_PROBABLY_ANDROID_CAMERA_WINDOW);
                    if (isCameraWindow != null && (Boolean) isCameraWindow) {
                        skipReason = "root is probably android camera view.";
                    }
                }
            }
            // Skipped roots keep their TaskResult, so their logs still reach the log file. i still
            // advances, so a later root is written under its own index; for example, a skipped
            // root 0 leaves root 1 written with index 1.
            if (skipReason != null) {
                messages.add("Skipped over root node from result because " + skipReason);
                i++;
                continue;
            }
            rootNodes.add(taskResult.rootNode);

            // Add JSON report
            JSONObject serializedNodes = serializeRoot(taskResult, generator.serializationContext);
            if (serializedNodes == null) {
                messages.add("ERROR: " + "Null serialized JSON node.");
            } else {
                // File names carry the root's index i.
                String jsonFileName = ReportGenerator.fileName("redblock_hierarchy", ".json", i);
                File jsonFile = new File(filesDir, jsonFileName);
                try {
                    // getBytes uses the platform default charset.
                    byte[] bytes = serializedNodes.toString().getBytes();
                    try (OutputStream stream = new FileOutputStream(jsonFile)) {
                        stream.write(bytes);
                        stream.flush();
                    }
                    // A file is listed only after a successful write; an IOException is recorded
                    // in errors instead.
                    outputFiles.add(jsonFile);
                } catch (IOException e) {
                    errors.add(e);
                }
            }

            // Add screenshot report
            if (rootNode != null) {
                Bitmap screenCapture = (Bitmap) rootNode.state.owner.get(NodeAttribute.SCREEN_CAPTURE);
                if (screenCapture != null) {
                    String pngFileName = ReportGenerator.fileName("redblock_screenshot", ".png", i);
                    File pngFile = new File(filesDir, pngFileName);
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so Bitmap.compress ignores the quality value of 0.
                        screenCapture.compress(Bitmap.CompressFormat.PNG, 0, stream);
                        byte[] bytes = stream.toByteArray();
                        try (OutputStream outStream = new FileOutputStream(pngFile)) {
                            outStream.write(bytes);
                            outStream.flush();
                        }
                        outputFiles.add(pngFile);
                    } catch (IOException e) {
                        errors.add(e);
                    }
                }
            }
            // The root is serialized again with a fresh context, and this object, possibly null,
            // is the value returned to the caller.
            JSONObject testJson = serializeRoot(taskResult, new SerializationContext());
            reportResults.add(testJson);
            // Only the first reported root is handled
            break;
        }

        // Add logs
        File logFile = new File(filesDir, "redblock_logs.txt");
        // The log file holds a header, then the generator's messages, then each task's logs
        // numbered from 1, including tasks for skipped roots.
        try (FileWriter writer = new FileWriter(logFile)) {
            writer.write("Bug Reporter logs\n\n");
            logs.writeTo(writer);
            int taskIndex = 1;
            for (Iterator it = taskResults.iterator(); it.hasNext();) {
                TaskResult result = (TaskResult) it.next();
                writer.write("\nTask " + taskIndex + " logs\n\n");
                result.logs.writeTo(writer);
                taskIndex++;
            }
        } catch (IOException e) {
            // A write failure is only logged; the file is still appended to outputFiles below.
            AppLog.error("UIQRReportGenerator", "addLogsToExtraFiles failed", e);
        }
        // The log file is listed whether or not writing it succeeded.
        outputFiles.add(logFile);

        // The result holds at most one entry because the loop stops after the first root that
        // isn't skipped.
        return reportResults;
    }

    @Override
    public final LogWriter getLogWriter() {
        // Returns the single LogWriter created in the constructor.
        return this.logWriter;
    }
}
