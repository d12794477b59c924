/*
 * Lists the attributes an evaluation node can hold, each flagged inheritable or not. The flag
 * decides whether EvaluationNode.Owner falls back to the parent. Those that EvaluationTask sets as
 * inheritable go only on the root, while the rest are recorded per view.
 */
package common;

/** Values recorded on evaluation nodes; an inheritable one is read from the ancestors too. */
public enum NodeAttribute {
    OFF_BY_ONE_THEME_ENABLED(true),
    ACCESSIBILITY_ENABLED(true),
    IS_DARK_MODE(true),
    IS_SAPIENZ_RUN(true),
    SAPIENZ_REQUEST_ID(true),
    RESOURCES_FONT_SCALE(true),
    RESOURCES_PIXEL_DENSITY(true),
    NAVIGATION_ENDPOINT(true),
    PREVIOUS_NAVIGATION_ENDPOINT(true),
    IS_PROBABLY_ANDROID_CAMERA_WINDOW(false),
    SCREEN_CAPTURE(false),
    /** The node's view bounds on screen. */
    ROOT_VIEW_BOUNDS_IN_SCREEN(false),
    /** The part of those bounds inside every ancestor's; absent when nothing shows. */
    BOUNDS_FOR_VISIBILIY(false),
    TAP_TARGET_BOUNDS(false),
    COLOR_CONTRAST_PARSER(false),
    TEXT_SIZE_DP(false),
    FONT_WEIGHT(false),
    FONT_FAMILY(false),
    TEXT_COLOR(false),
    GLYPH_BACKGROUND_COLOR(false),
    TEXT_CONTENT(false),
    IS_FDS_BUTTON(false),
    ALPHA(false),
    BACKGROUND_COLORS(false),
    CREATION_STACK_TRACE(false);

    /**
     * When true, get and contains climb to the ancestors if the node itself has no value.
     */
    public final boolean inheritable;

    NodeAttribute(boolean inheritable) {
        this.inheritable = inheritable;
    }
}
