package common;

/** The state of one serialization of evaluation nodes; it carries nothing between nodes yet. */
public final class SerializationContext {
}
