/*
 * A node can carry several tags, e.g. a clickable TextView gets VIEW, TEXT, TEXT_PARENT and
 * CLICKABLE.
 */
package common;

/** What a node shows: text glyphs, text content of its own, a tap target. */
public enum NodeType {
    VIEW,
    VIEW_GROUP,
    TEXT,
    TEXT_PARENT,
    CLICKABLE
}
