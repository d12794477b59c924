/*
 * Autoboxing goes through Integer.valueOf, whose cache covers -128 to 127, so FIRST, ZERO, NONE,
 * DEFAULT and ROOM are all the same object.
 */
package X;

/**
 * Boxed constants that callers compare by identity. Each group numbers its members from 0, and
 * small boxed Integers are shared, so equal values are the same object.
 */
public final class CallTypeConstants {
    public static final Integer ZERO = 0;
    public static final Integer ONE = 1;
    public static final Integer TWO = 2;
    public static final Integer THREE = 3;
    public static final Integer FOUR = 4;

    public static final Integer FIRST = 0;
    public static final Integer SECOND = 1;
    public static final Integer THIRD = 2;

    public static final Integer NONE = 0;
    public static final Integer RECREATED = 1;

    public static final Integer DEFAULT = 0;
    public static final Integer DEFAULT_STATE = 0;
    /**
     * STORAGE breaks the from-zero numbering with 5, but it still falls in the shared cache.
     */
    public static final Integer STORAGE = 5;

    // Call types in the order the call screens switch on them (0 room, 1 group, 2 one-on-one).
    public static final Integer ROOM = 0;
    public static final Integer GROUP = 1;
    public static final Integer ONE_ON_ONE = 2;
    /**
     * UNKNOWN is 3, the last index that CallTypeNames maps.
     */
    public static final Integer UNKNOWN = 3;
}
