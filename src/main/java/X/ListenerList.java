/*
 * Holds runtime listeners in a copy-on-write list, safe to iterate while others add.
 */
package X;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A list of runtime listeners. */
public final class ListenerList {
    public final List<AppRuntimeListener> listeners = new CopyOnWriteArrayList<>();
}
