/*
 * Collects a code, a type, an id and boxed values in insertion order.
 */
package X;

import java.util.ArrayList;
import java.util.List;

/** A compact numbered event: its code, a type byte, an id and its values in order. */
public class CodedAnalyticsEvent {
    public final int code;
    public byte type;
    public short id;
    public final List<Object> values = new ArrayList<>();

    public CodedAnalyticsEvent(int code) {
        this.code = code;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setId(short id) {
        this.id = id;
    }

    public void addLong(long value) {
        values.add(value);
    }

    public void addInt(int value) {
        values.add(value);
    }

    public void addString(String value) {
        values.add(value);
    }

    @Override
    public String toString() {
        // Code 7, type 1, id 2 and values 5 and a print as 7:1:2[5, a].
        return code + ":" + type + ":" + id + values;
    }
}
