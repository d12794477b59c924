/*
 * Holds what report generation needs: the shared colour cache, a serialization context, its own
 * logs and the evaluations. The constructor fills the evaluations with the font, contrast and tap
 * target checks.
 */
package common;

import java.util.ArrayList;
import java.util.List;

/** What the report files are made with: the shared cache, the evaluations and the report's logs. */
public final class ReportGenerator {
    public final CacheHolder cacheHolder;
    public final SerializationContext serializationContext;
    public final List<Evaluation> evaluations = new ArrayList<>();
    public final ReportLogs logs = new ReportLogs();

    public ReportGenerator(CacheHolder cacheHolder, SerializationContext serializationContext) {
        this.cacheHolder = cacheHolder;
        this.serializationContext = serializationContext;
        // This order is the order in which findings are added to each node when a task runs this
        // list.
        evaluations.add(new FontEvaluation());
        evaluations.add(new ContrastEvaluation());
        evaluations.add(new AccessibilityEvaluation());
    }

    /** prefix_index + extension, e.g. redblock_hierarchy_0.json. */
    public static String fileName(String prefix, String extension, int index) {
        // The extension must carry its own dot: fileName("redblock_hierarchy", ".json", 0) gives
        // redblock_hierarchy_0.json.
        return prefix + "_" + index + extension;
    }
}
