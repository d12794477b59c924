/*
 * Holds a per-view map of background colour sets for EvaluationTask to reuse, and a static
 * registry that initialize sets for all holders to share.
 */
package common;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The background colours found per view, kept across walks, and the registry of the current walk. */
public final class CacheHolder {
    public static NodeRegistry registry;

    public final Map<View, Set<Integer>> cache = new HashMap<>();

    public static void initialize(NodeRegistry nodeRegistry) {
        registry = nodeRegistry;
    }
}
