/*
 * Holds one switch for tree reuse, shared through a default instance.
 */
package X;

/** How Render Core trees are made. */
public final class RenderConfig {
    /**
     * The default keeps unchanged previous trees.
     */
    private static final RenderConfig DEFAULT = new RenderConfig(true);

    /** Keep a previous tree whose rendered result is unchanged. */
    public final boolean reusePrevious;

    public RenderConfig(boolean reusePrevious) {
        this.reusePrevious = reusePrevious;
    }

    public static RenderConfig getDefault() {
        return DEFAULT;
    }
}
